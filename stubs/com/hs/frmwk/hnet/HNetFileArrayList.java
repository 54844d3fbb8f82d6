// Replacement written for this project: list of HNetFile; received files come from the item factory
// when one is set.
package com.hs.frmwk.hnet;

public class HNetFileArrayList extends HNetMarshalArrayList {
	private HNetMarshalFactory itemFactory;
	private boolean multicasted;

	public HNetFileArrayList() {
	}

	public HNetFileArrayList(int initialCapacity) {
		super(initialCapacity);
	}

	public void setItemFactory(HNetMarshalFactory factory) {
		this.itemFactory = factory;
	}

	public void setMulticasted(boolean multicasted) {
		this.multicasted = multicasted;
		for (int i = 0; i < size(); i++)
			((HNetFile) get(i)).setMulticasted(multicasted);
	}

	protected HNetMarshal newItem() {
		HNetFile file = itemFactory != null ? (HNetFile) itemFactory.getInstance() : new HNetFile();
		file.setMulticasted(multicasted);
		return file;
	}
}
