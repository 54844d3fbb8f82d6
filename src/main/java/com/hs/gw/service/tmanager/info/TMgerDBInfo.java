package com.hs.gw.service.tmanager.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SQL文とパラメータを保持するクラス。<br>
 * 
 */
public class TMgerDBInfo implements Serializable {

    static final long serialVersionUID = 6005002000L;

	private boolean bBroadcast = false;
	private String szSql = null;
	private ArrayList aParm = null;
	
	/**
	 * constructor.
	 */
	public TMgerDBInfo() {
		bBroadcast = false;
		szSql = "";
		// A non-null empty SQL keeps equals from throwing on a default instance.
		aParm = new ArrayList();
	}

	/**
	 * constructor.<br>
	 * 
	 * @param szSQL 　SQL文
	 * @param arrParm	パラメータ
	 */
	public TMgerDBInfo(String szSQL, ArrayList arrParm){
		bBroadcast = false;
		szSql = szSQL;
		aParm = arrParm;
	}

	/**
	 * constructor.<br>
	 * 
	 * @param broadcast	broadcast
	 * @param szSQL 　SQL文
	 * @param arrParm	パラメータ
	 */
	public TMgerDBInfo(boolean broadcast, String szSQL, ArrayList arrParm){
		bBroadcast = broadcast;
		szSql = szSQL;
		aParm = arrParm;
	}
	
	/**
	 * SQL文とパラメータをセットする。
	 *
	 * @param szSQL 　SQL文
	 * @param arrParm	パラメータ
	 */
	public void add (String szSQL, ArrayList arrParm) {
		
		bBroadcast = false;
		szSql = szSQL;
		aParm = arrParm;
	}

	/**
	 * SQL文とパラメータをセットする。
	 *
	 * @param broadcast	broadcast
	 * @param szSQL 　SQL文
	 * @param arrParm	パラメータ
	 */
	public void add (boolean broadcast, String szSQL, ArrayList arrParm) {
		
		bBroadcast = broadcast;
		szSql = szSQL;
		aParm = arrParm;
	}

	public String getSql() {

		return szSql;
	}
	
	public ArrayList getParm() {
		
		return aParm;
	}
	
	public boolean isBroadcast() {
		
		return bBroadcast;
	}
	
	/**
	 * 渡されたオブジェクトと同じかどうかをチェックする。<br>
	 * 
	 * @param 比較用オブジェクト		object
	 * @return			true/false		boolean
	 */
	public boolean equals(Object object) {
		
		if ( !(object instanceof TMgerDBInfo))
			return false;
		else {

			TMgerDBInfo o = (TMgerDBInfo)object;
			if (o == null)
				return false;
			else {
				String thisSql = getSql();
				String thatSql = o.getSql();
				// Throws NullPointerException if this instance's SQL is null, since the other
				// constructors accept null.
				if (!thisSql.equals(thatSql))
					return false;
				
				ArrayList thisParams = getParm();
				ArrayList thatParams = o.getParm();
				// Equal when both lists are the same object or both are null.
				if (thisParams == thatParams)
					return true;
				if (thisParams != null && thisParams.equals(thatParams))
					return true;
				
				return false;
			}
		}	
	}	
}
