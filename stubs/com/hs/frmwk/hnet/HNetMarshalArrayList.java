// Replacement written for this project: list of HNetMarshal items. Wire form: item count (int, or
// short after setItemCountMarshalAsShort(true)) followed by the items.
package com.hs.frmwk.hnet;

import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class HNetMarshalArrayList extends ArrayList implements HNetMarshal {
	private boolean countAsShort;
	private int capacity = -1;
	/** Count already read by unmarshalItemCount*, or -1 when unmarshal must read it itself. */
	private int pendingCount = -1;

	public HNetMarshalArrayList() {
	}

	public HNetMarshalArrayList(int initialCapacity) {
		super(initialCapacity);
	}

	public void setItemCountMarshalAsShort(boolean asShort) {
		this.countAsShort = asShort;
	}

	public int unmarshalItemCount(InputStream in) {
		return pendingCount = MarshalUtils.unmarshalInt(in);
	}

	public int unmarshalItemCountAsShort(InputStream in) {
		return pendingCount = MarshalUtils.unmarshalShort(in);
	}

	public void marshal(OutputStream out) {
		if (countAsShort)
			MarshalUtils.marshal(out, (short) size());
		else
			MarshalUtils.marshal(out, size());
		for (int i = 0; i < size(); i++)
			((HNetMarshal) get(i)).marshal(out);
	}

	/**
	 * Fills the items in place. The count is the one read by unmarshalItemCount*, else it is read
	 * here; missing items are created by newItem().
	 */
	public void unmarshal(InputStream in) {
		int n = pendingCount;
		pendingCount = -1;
		if (n < 0)
			n = countAsShort ? MarshalUtils.unmarshalShort(in) : MarshalUtils.unmarshalInt(in);
		for (int i = 0; i < n; i++) {
			HNetMarshal item;
			if (i < size()) {
				item = (HNetMarshal) get(i);
			} else {
				item = newItem();
				add(item);
			}
			item.unmarshal(in);
		}
	}

	/** New item to unmarshal into: an instance of the class of the first item. */
	protected HNetMarshal newItem() {
		if (isEmpty())
			throw new HNetException(3000, "HNetMarshalArrayList.unmarshal: no item to take the type from");
		try {
			return (HNetMarshal) get(0).getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new HNetException(3000, "cannot create a " + get(0).getClass().getName(), e);
		}
	}

	public int getByteLength() {
		int len = countAsShort ? 2 : 4;
		for (int i = 0; i < size(); i++)
			len += ((HNetMarshal) get(i)).getByteLength();
		return len;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
}
