/*
 * Keeps the process's Application object in a static field set in onCreate, and lazily parses the
 * raw word resource into a cached list scaled by screen density.
 */
package com.solririo.camera;

import android.app.Application;

import com.solririo.model.Word;
import com.solririo.utils.XmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyApplication extends Application {

	private static MyApplication instance;
	private ArrayList<Word> words;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** The text bubbles of R.raw.word, read once. */
	public ArrayList<Word> getWords() {
		if (words == null) {
			InputStream is = getResources().openRawResource(R.raw.word);
			try {
				words = XmlParser.parserWord(is, getResources().getDisplayMetrics().density);
			} finally {
				// The stream is closed even if parsing throws; a failure to close is only printed.
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return words;
	}
}
