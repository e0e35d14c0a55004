/*
 * Parses word-layout XML into Word objects and scales numeric attributes by screen density. A
 * "word" start tag creates the list, and each closing "item" tag appends the Word built at its
 * start tag.
 */
package com.solririo.utils;

import android.util.Xml;

import com.solririo.model.Word;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {

	/**
	 * Attributes are read by position, so each item must give left, top, w, h, img, right and
	 * bottom in that order. On a parse or I/O error the list built so far is returned, or null if
	 * no "word" tag was seen.
	 */
	public static ArrayList<Word> parserWord(InputStream is, float density) {

		ArrayList<Word> words = null;
		Word word = null;

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("word".equals(parser.getName())) {
						// A later "word" tag replaces the list and drops the items collected
						// before it.
						words = new ArrayList<Word>();
					} else if ("item".equals(parser.getName())) {
						word = new Word();
						word.setLeft(stringToInt(parser.getAttributeValue(0),
								density));
						word.setTop(stringToInt(parser.getAttributeValue(1),
								density));
						word.setW(stringToInt(parser.getAttributeValue(2),
								density));
						word.setH(stringToInt(parser.getAttributeValue(3),
								density));
						word.setImg(parser.getAttributeValue(4));
						word.setRight(stringToInt(parser.getAttributeValue(5),
								density));
						word.setBottom(stringToInt(parser.getAttributeValue(6),
								density));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("item".equals(parser.getName())) {
						words.add(word);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return words;
	}

	/**
	 * Scales by density times 2/3 and truncates, so "30" at density 3.0 gives 60; non-integer
	 * text, null included, gives 0.
	 */
	public static int stringToInt(String str, float density) {
		int num = 0;
		try {
			int tmp = Integer.parseInt(str);
			num = (int) (tmp * density * (float) 2 / 3);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return num;
	}

}
