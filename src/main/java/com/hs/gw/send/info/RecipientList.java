/*
 * Groups RecProcInfo entries that share one recipient type and server ID, along with a list of
 * reply-assign info. Two lists are equal when that key matches, whatever they contain. The private
 * no-argument constructor leaves only the keyed constructor to outside callers.
 */
package com.hs.gw.send.info;

import com.hs.gw.send.ctrl.SendIF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class RecipientList
{
	short uwRecType;
	int   ulServerID;
	ArrayList recProcInfoList;    //Recipient List
	ArrayList raInfoList;     //ReplyAssign Info List
	SendIF    sendCtrl;

	private RecipientList()
	{
	}

	public RecipientList(short uwRecType, int ulServerID)
	{
		this.uwRecType  = uwRecType;
		this.ulServerID = ulServerID;

		recProcInfoList = new ArrayList();
		raInfoList = new ArrayList();
	}

	public boolean add(RecProcInfo r)
	{
		// RecProcInfo does not override equals, so only the same instance already in the list is
		// rejected as a duplicate.
		Iterator iter = recProcInfoList.iterator();
		while(iter.hasNext()) {
			RecProcInfo rpi = (RecProcInfo)iter.next();
			if(r.equals(rpi))
				return false;
		}
		return recProcInfoList.add(r);
	}

	// adds each element through add(RecProcInfo), skipping duplicates
	public boolean add(Collection c)
	{
		// True if at least one element was added; an element that is not a RecProcInfo throws
		// ClassCastException.
		boolean ret = false;
		Iterator iter = c.iterator();
		while(iter.hasNext()) {
			if(add((RecProcInfo)iter.next()))
				ret = true;
		}
		return ret;
	}
	public boolean equals(short uwRecType, int ulServerID)
	{
		return (this.uwRecType == uwRecType) && (this.ulServerID == ulServerID);
	}
	public boolean equals(Object obj)
	{
		if(!(obj instanceof RecipientList)) return false;
		RecipientList r = (RecipientList)obj;
		return equals(r.uwRecType, r.ulServerID);
	}
	public short getType()
	{
		return uwRecType;
	}
	public int getSvrID()
	{
		return ulServerID;
	}

	public int getCount()
	{
		if( null == recProcInfoList) return 0;
		else return recProcInfoList.size();
	}

	/**
	 * Returns the live list, so entries a caller adds to it skip the duplicate check in add.
	 */
	public ArrayList getaRecipient()
	{
		return recProcInfoList;
	}

	public void setReplyAssignInfoList(ArrayList raInfoList)
	{
		this.raInfoList = raInfoList;
	}

	public ArrayList getReplyAssignInfoList()
	{
		return raInfoList;
	}

	public String getTypeToString()
	{
		return Recipient.getTypeToString(uwRecType);
	}
}
