// Replacement written for this project: list of HNetFile; received files come from the item factory
// when one is set.
package com.hs.frmwk.hnet;

public class HNetFileArrayList extends HNetMarshalArrayList {
	private HNetMarshalFactory itemFactory;

	public HNetFileArrayList() {
	}

	public HNetFileArrayList(int initialCapacity) {
		super(initialCapacity);
	}

	public void setItemFactory(HNetMarshalFactory factory) {
		this.itemFactory = factory;
	}

	/** Not kept: a multicast call carries its files in the same wire form. */
	public void setMulticasted(boolean multicasted) {
	}

	protected HNetMarshal newItem() {
		return itemFactory != null ? itemFactory.getInstance() : new HNetFile();
	}
}
