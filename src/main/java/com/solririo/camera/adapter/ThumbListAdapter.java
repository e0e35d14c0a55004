/*
 * Turns an XML resource into rows of a list widget. The constructor parses the resource once into
 * a list of Item objects, each holding an int id, a text and a drawable read from the attributes
 * of an element under a ThumbGallery root element. getView then inflates a row or reuses one,
 * fills its text and icon views from the Item at that position, and stores the Item as the row's
 * tag. If parsing fails partway, the adapter shows the items read before the failure.
 */
package com.solririo.camera.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solririo.camera.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThumbListAdapter extends BaseAdapter{
	private LayoutInflater mLayoutInflater;
	private List<Item> mList;

	/**
	 * The resource is parsed here, so getCount and getView work as soon as the adapter exists.
	 */
	public ThumbListAdapter(Context context, int id) {
		super();
		this.mLayoutInflater = LayoutInflater.from(context);
		mList = parseList(context, id);
	}
	
	/**
	 * Drops the drawable and text references and empties the list when the adapter is collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (mList != null) {
			for(Item item : mList) {
				item.mIcon = null;
				item.mDesc = null;
			}
			mList.clear();
			mList = null;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Gives back the position, not the Item; the Item can be read from the row's tag set in
	 * getView.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is bound to this position's item, as a new one is.
		View tView = convertView;
		if (tView == null) {
			// With a null parent, the layout_* attributes on the row's root element are not
			// applied.
			tView = mLayoutInflater.inflate(R.layout.thumb_list_item, null);
		}
		Item item = mList.get(position);
		TextView desc = (TextView) tView.findViewById(R.id.item);
		TextView icon = (TextView) tView.findViewById(R.id.icon);
		// The icon view is looked up together with the text view and is set only when the text
		// view exists.
		if (desc != null) {
			desc.setText(item.getDesc());
			icon.setBackgroundDrawable(item.getIcon());
		}
		tView.setTag(item);

		return tView;
	}
	
/**
 * Every start tag inside the root becomes an Item, at any depth, and the loop stops at the root's
 * end tag. For example, <ThumbGallery> with two ThumbItem children gives a list of two.
 */
public List<Item> parseList(Context context, int id) {
		
		List<Item> list = new ArrayList<Item>();
		
		XmlResourceParser parser = null;
		AttributeSet attrs = null;
		try {
			parser = context.getResources().getXml(id);
			attrs = Xml.asAttributeSet(parser);
			beginDocument(parser, "ThumbGallery");
			int depth = parser.getDepth();
			int type;
			Item item;
			// Read child elements until the closing tag of the root element or the end of the document
			while (((type = parser.next()) == XmlPullParser.START_TAG || (type != XmlPullParser.END_TAG || parser
					.getDepth() > depth)
					&& type != XmlPullParser.END_DOCUMENT)) {

				if (type == XmlPullParser.START_TAG) {
					// A missing attribute gives id 0 and a null text or drawable.
					TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThumbItem);
					int itemId =  a.getInt(R.styleable.ThumbItem_id, 0);
					String desc = a.getString(R.styleable.ThumbItem_desc);
					Drawable icon = a.getDrawable(R.styleable.ThumbItem_icon);
					item =  new Item(itemId, desc, icon);
					list.add(item);
					// Returns the TypedArray to its pool, so it must come after all three values
					// are read.
					a.recycle();
				}
			}
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}finally {
			try {
				// If getXml threw, parser is still null here, and the resulting exception is
				// caught just below.
				parser.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A failure while parsing leaves the items already added. A wrong or missing root element
		// gives an empty list.
		return list;
	}

	/**
	 * Moves past any prolog to the first start tag and requires that tag's name to match.
	 * Otherwise it throws, which parseList turns into an empty result.
	 */
	private final void beginDocument(XmlPullParser parser, String firstElementName)
			throws XmlPullParserException, IOException {
		
		int type;
		while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
			;
		}

		if (type != XmlPullParser.START_TAG) {
			throw new XmlPullParserException("No start tag found");
		}

		if (!parser.getName().equals(firstElementName)) {
			throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() + ", expected "
					+ firstElementName);
		}
	}
	
    /**
     * Holds one parsed entry in public fields, which finalize clears.
     */
    public static class Item{
    	
    	public int mId;
        public String mDesc;
        public Drawable mIcon;
        
        public Item(int id, String desc, Drawable icon) {
        	mId = id;
            mDesc = desc;
            mIcon = icon;
        }
        
        public int getId() {
        	return mId;
        }
        
        public String getDesc() {
        	return mDesc;
        }
        
        public Drawable getIcon() {
        	return mIcon;
        }
    }
}
