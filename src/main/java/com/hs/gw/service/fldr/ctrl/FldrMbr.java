package com.hs.gw.service.fldr.ctrl;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class FldrMbr implements FldrConst {
	static Logger logger = Logger.getLogger(FldrMbr.class);
	
	/**
	 * 최근사용양식함에 양식배포
	 * 
	 * @param 	tm
	 * @param 	hsFldrMbrID
	 * @param 	hsOwnerID
	 * @return	int
	 */
	public int enrollRecentForm(TManagerIF tm, HS_ID hsFldrMbrID, HS_ID hsOwnerID) {
		if (logger.isDebugEnabled()) logger.debug("enrollRecentForm Start!!!");
		// 결재양식, 경영업무 제외
		if (!canDeployOnRecentFormFldr(hsFldrMbrID)) return 0;
		int rc = 3000;
		int nApplType = 2;
		int nApplID = 1010;
		byte cOwnerType = 51;
		HS_ID hsFldrID = new HS_ID();
		
		FldrFindDAOIF ffind = DAOFactory.getDAOFactory().getFldrFindDAO();
		// 최근 사용 함 ID 구함
		rc = ffind.getFldrIDForBasicDeployment(tm, nApplID, cOwnerType, hsOwnerID, hsFldrID,
				"9999");
		
		if (rc == 0) {
			// 폴더에 양식 배포
			rc = deployForm(tm, ffind, nApplID, nApplType, hsFldrID, hsFldrMbrID);
		}
		if (logger.isDebugEnabled()) logger.debug("enrollRecentForm End : " +rc);
		return rc;
	}

	/**
	 * 결재양식, 경영업무 결재양식을  최근사용양식함에 배포여부 확인
	 * 
	 * @param hsFormID	(cabinet에 저장된 양식id)
	 * @return boolean
	 */
	private boolean canDeployOnRecentFormFldr(HS_ID hsFormID) {
		boolean bCanDeploy = true;
		int rc = 0;
		// root tmanager
		TManagerIF tmSel = TManagerFactory.getInstance();
		// dao
		FldrFindDAOIF ffDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
		// 결재양식 등 배포된거는 FldrMbr에 기 있으므로,
		// 결재양식에 대해 FldrMbr 존재여부로써 판단.
		BooleanHolder bExistFldrMbr = new BooleanHolder();
		// Checks membership under app 1040 with a zero owner ID, which marks forms already
		// deployed there.
		rc = ffDAO.checkExistFldrMbr(tmSel, 1040, 2, 
				(byte) 49, new HS_ID(0, 0), hsFormID, bExistFldrMbr);
		if (rc == 0 && true == bExistFldrMbr.getValue())
			bCanDeploy = false;
		return bCanDeploy;
	}
	
	/**
	 * 폴더에 양식 배포
	 * 
	 * @param 	tm
	 * @param 	ffind
	 * @param 	nApplID
	 * @param 	nApplType
	 * @param 	hsFldrID
	 * @param 	hsFldrMbrID
	 * @return	int
	 */
	private int deployForm(TManagerIF tm, FldrFindDAOIF ffind, int nApplID, int nApplType, HS_ID hsFldrID,
			HS_ID hsFldrMbrID) {
		if (logger.isDebugEnabled()) logger.debug("deployForm Start!!!");
		int rc = 3000;
		BooleanHolder bExistFldrMbr = new BooleanHolder(false);

		// An existing member only gets its deploy date refreshed, so the folder count is unchanged
		// and no trimming is needed.
		rc = ffind.checkExistFldrMbr(tm, nApplID, nApplType, hsFldrID, hsFldrMbrID, bExistFldrMbr);
			if (rc == 0) {
				FldrMbrDAOIF fmbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();
				// 양식이 존재하면, 배포일시 update
				if (bExistFldrMbr.getValue()) {
					rc = fmbrdao.update(tm, nApplID, nApplType, hsFldrID, hsFldrMbrID, new HDDate());
				//  양식이 존재하지 않으면, insert : 배포
				} else {
					rc = fmbrdao.insert(tm, nApplID, nApplType, hsFldrID, hsFldrMbrID, new HDDate());
					if (rc == 0) {
						// Trimming runs only after a successful insert, since only a new member
						// can push the count past the limit.
						rc = maintainRecentFormCnt(tm, ffind, fmbrdao, nApplID, nApplType, hsFldrID);
					}
				}

			}
		return rc;
	}

	/**
	 * 최근사용함의 양식 갯수 유지
	 * 
	 * @param	tm
	 * @param 	ffind
	 * @param 	fmbrdao
	 * @param 	nApplID
	 * @param 	nApplType
	 * @param 	hsFldrID
	 * @return	int
	 */
	private int maintainRecentFormCnt(TManagerIF tm, FldrFindDAOIF ffind, FldrMbrDAOIF fmbrdao, int nApplID,
			int nApplType, HS_ID hsFldrID) {
		if (logger.isDebugEnabled()) logger.debug("deployInsert Start!!!");
		int rc = 3000;
		IntHolder nMbrCnt = new IntHolder(0);

		if ((rc = ffind.getFldrMbrCnt(tm, nApplID, nApplType, hsFldrID, nMbrCnt)) == 0) {
			// 폴더멤버 수가 설정값(기본 5)을 넘으면 오래된 멤버를 삭제함
			PropUtils putils = new PropUtils();
			// The count checked is compared plus one; with the default limit 5, a count of 5
			// triggers deleting by index date.
			if (nMbrCnt.getValue() + 1 > putils.getIntProperty("jhoms.form.recent_form_cnt", 5)) {
				rc = fmbrdao.deleteFldrMbrByIndexDate(tm, nApplID, nApplType, hsFldrID);
			} else {
				// Below the limit nothing is deleted, and success is reported explicitly.
				rc = 0;
			}
		}
		if (logger.isDebugEnabled()) logger.debug("deployInsert End : " +rc);
		return rc;
	}

}
