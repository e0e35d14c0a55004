/*
 * Loads collage frame layouts from JSON assets and looks them up by id or by shape count through a
 * lazily created singleton. readAllFrames fills the cached list, and getFrameById,
 * getFramesByShapeCount and getDefaultFramByShapeCount(int) read that list, so readAllFrames must
 * run first. getAllFrames(shapeSize) reads a separate asset named like "frame_4" and returns the
 * result without caching it. The asset holds an object whose "frames" array has entries with an
 * "id" and a "data" array of shapes, each shape being a flat list of ratio coordinates. A read
 * error or any JSON error makes the whole result null.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.util.Log;

import com.solririo.camera.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameGenerator {

    static final String FRAME_FILE_NAME = "frame";
    static final String FRAME_FILE_NAME_PREFIX = "frame";

    private static final String TAG = "FrameGenerator";
    private static FrameGenerator INSTANCE;

    private int DEFAULT_ID = 1;
    private Context context;
    private List<Frame> allFrames;

    private FrameGenerator(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; it holds the
     * application context.
     */
    public synchronized static FrameGenerator getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FrameGenerator(MyApplication.getInstance().getApplicationContext());
        }
        return INSTANCE;
    }

    /**
     * Returns the first frame with a matching id, or null when no frame has it.
     */
    public Frame getFrameById(int id) {
        int len = allFrames.size();


        for (int i = 0; i < len; i++) {
            Frame frame = allFrames.get(i);
            if(id == frame.getId()){
                return frame;
            }
        }


        return null;
    }

    public List<Frame> getFramesByShapeCount(int shap_count) {
        List<Frame> shapCountFrames = new ArrayList<Frame>();
        int len = this.allFrames.size();
        for (int i = 0; i < len; i++) {
            Frame tempFrame = allFrames.get(i);
            if (shap_count == tempFrame.getShapeSize()) {
                shapCountFrames.add(tempFrame);
            }
        }
        return shapCountFrames;
    }

    /**
     * With DEFAULT_ID 1, a frame with id 1 is preferred. Otherwise the second frame in the list is
     * returned, and a list of one frame gives null.
     */
    public Frame getDefaultFramByShapeCount(int shap_count) {
        List<Frame> shapCountFrames = getFramesByShapeCount(shap_count);
        if (shapCountFrames == null || shapCountFrames.size() == 0) {
            return null;
        }

        if (shapCountFrames != null && shapCountFrames.size() != 0) {
            for (Frame frame : shapCountFrames) {
                if (DEFAULT_ID == frame.getId()) {
                    return frame;
                }
            }
        }

        // no frame carries the default id: fall back to using it as an index
        int len = shapCountFrames.size();
        if (DEFAULT_ID >= 0 && DEFAULT_ID < len) {
            return shapCountFrames.get(DEFAULT_ID);
        }
        return null;
    }

    /**
     * Applies the same default rule as the shape-count version, but to a list the caller supplies.
     */
    public Frame getDefaultFramByShapeCount(List<Frame> shapCountFrames) {

        if (shapCountFrames == null || shapCountFrames.size() == 0) {
            return null;
        }

        if (shapCountFrames != null && shapCountFrames.size() != 0) {
            for (Frame frame : shapCountFrames) {
                if (DEFAULT_ID == frame.getId()) {
                    return frame;
                }
            }
        }

        // no frame carries the default id: fall back to using it as an index
        int len = shapCountFrames.size();
        if (DEFAULT_ID >= 0 && DEFAULT_ID < len) {
            return shapCountFrames.get(DEFAULT_ID);
        }
        return null;
    }

    public static boolean DEBUG = true;

    private Context getContext() {
        return this.context;
    }

    public void readAllFrames() {

        // Replaces the cached list; it is null when the asset is missing or malformed.
        allFrames = readAllFrames(getContext());
        if (DEBUG) {
            logFrame(allFrames);
        }
    }

    public List<Frame> getAllFrames(int shapeSize) {
        List<Frame> frames =  readAllFrames(getContext(), shapeSize);
        if (DEBUG) {
            logFrame(frames);
        }
        return frames;
    }

    private void logFrame(List<Frame> frames) {
        if (frames == null) {
            Log.d(TAG, "Frames is null!");
        } else {
            for (Frame frame : frames) {
                Log.i(TAG, "[readAllFrames]frame:" + frame.getId() + " shape count:" + frame.getShapeSize());
            }
        }
    }

    /**
     * Decodes the stream as UTF-8 in chunks of 1024 characters and closes the reader once the end
     * of the stream is reached.
     */
    private String read(InputStream in) throws IOException {
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        StringBuilder sb = new StringBuilder();
        char[] dataChar = new char[1024];
        int flag = -1;
        while ((flag = reader.read(dataChar, 0, dataChar.length)) != -1) {
            String tmpString = new String(dataChar, 0, flag);
            sb.append(tmpString);
        }
        reader.close();
        return sb.toString();
    }

    private Frame readFrame(JSONObject json) throws JSONException {
        int id = json.getInt("id");
        JSONArray shapsarry = json.getJSONArray("data");
        List<FrameShape> shapsOfFrame = readShapes(shapsarry);
        return new Frame(id, shapsOfFrame);
    }

    private List<FrameShape> readShapes(JSONArray shapsarry) throws JSONException {
        int sarrylen = shapsarry.length();
        List<FrameShape> shapsOfFrame = new ArrayList<FrameShape>(sarrylen);
        for (int j = 0; j < sarrylen; j++) {
            JSONArray jsonArray = shapsarry.getJSONArray(j);
            List<FrameShape.RatioPoint> ponits = readPonits(jsonArray);
            FrameShape shape = new FrameShape(ponits);
            shapsOfFrame.add(shape);
        }
        return shapsOfFrame;
    }

    // the array holds flat x/y pairs
    private List<FrameShape.RatioPoint> readPonits(JSONArray jsonArray) throws JSONException {
        int plen = jsonArray.length();
        List<FrameShape.RatioPoint> ponits = new ArrayList<FrameShape.RatioPoint>(plen);
        int step = 2;
        for (int k = 0; k < plen; k += step) {
            double xp = jsonArray.getDouble(k);
            double yp = jsonArray.getDouble(k + 1);
            FrameShape.RatioPoint point = new FrameShape.RatioPoint(xp, yp);
            ponits.add(point);
        }
        return ponits;
    }

    private String readString(String fileName) {
        String data = null;
        try {
            data = read(context.getAssets().open(fileName));
        } catch (IOException e) {
            // Logs the error and returns null, which parseFrames passes on as a null frame list.
            Log.e(TAG, "Read frame data error", e);
        }
        return data;
    }

    private List<Frame> parseFrames(String data) {
        if (data == null) {
            return null;
        }
        List<Frame> frames = null;
        try {
            JSONObject json = new JSONObject(data);
            JSONArray array = json.getJSONArray("frames");
            int len = array.length();
            frames = new ArrayList<Frame>();
            for (int i = 0; i < len; i++) {
                JSONObject object = array.getJSONObject(i);
                Frame frame = readFrame(object);
                frames.add(frame);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // One bad frame discards every frame, rather than returning the frames parsed before
            // it.
            frames = null;
        }
        return frames;
    }

    private List<Frame> readAllFrames(Context context) {

        String assetFileName = buildAssetFileName();
        String data = readString(assetFileName);
        return parseFrames(data);
    }

    private List<Frame> readAllFrames(Context context, int shapeCount) {
        String assetFileName = buildAssetFileName(shapeCount);
        String data = readString(assetFileName);
        return parseFrames(data);
    }

    /**
     * For example, a shapeSize of 4 gives the asset name "frame_4".
     */
    private String buildAssetFileName(int shapeSize) {
        return buildAssetFileName() + "_" + shapeSize;
    }

    private String buildAssetFileName() {
        return FRAME_FILE_NAME;
    }
}
