/*
 * Abstract base that supplies the SELECT lists and row mapping for participant lists built on
 * approvals, while subclasses provide the FROM and WHERE bodies. The ID query returns ai.APPRID.
 * The object query returns approval columns followed by participant columns. fetchObject reads
 * these in the same order into a ParticipantListObj and returns null if either step fails.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.service.pagemgr.info.ParticipantListObj;

import java.sql.ResultSet;

public abstract class QueryBuilderApprvPrtcp extends DefaultQueryBuilder {

	public QueryBuilderApprvPrtcp() {
		super();
	}
	
	@Override
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT()).append("ai.APPRID ").append(" ");
		return 0;
	}

	@Override
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT())
			.append(COLUMNS_APPROVAL).append(" , ")
			.append(COLUMNS_PARTICIPANT)
			.append(" ");
		return 0;
	}

	@Override
	public int setCountHeader(int nSelMode, StringBuffer sbSql) {
		// Counts over fm, so a subclass body has to name its member table fm.
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(fm.FLDRID) ");
		return 0;
	}
	
	@Override
	public Object fetchObject(ResultSet rs) {
		int rc = 0;
		ParticipantListObj ptObj = new ParticipantListObj();

		fieldIdx.setValue(0);
		
		//#1 APPROVAL
		rc = fetchAPPROVAL(rs, ptObj.approval, fieldIdx);
		if (rc != 0) {
			ptObj = null;
		} else {
			//#2 ParticipantInfo
			rc = fetchPARTICIPANT(rs, ptObj.participantInfo, fieldIdx);
			if (rc != 0) {
				ptObj = null;
			}
		}
		
		return ptObj;
	}

}
