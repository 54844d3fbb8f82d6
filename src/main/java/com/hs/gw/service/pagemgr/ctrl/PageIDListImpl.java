/*
 * Implements ID-list paging. getList picks a fetch strategy from the ListInfo return type and list
 * mode, and each strategy drives the one shared static PageDAOIF, writing results and counts back
 * into the same ListInfo. The normal object mode runs up to three DAO passes in order: ids for the
 * page, data rows for those ids, then the total count on the first call only. The all mode fetches
 * everything in one pass, and the file mode writes the printable list straight to a file. Each
 * method starts rc at 3000 and returns an int status that is tested with GWConstants.isSuccess or
 * isFail.
 */
package com.hs.gw.service.pagemgr.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.pagemgr.dao.PageDAOIF;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.log4j.Logger;

public class PageIDListImpl implements PageIF, FldrConst, PageConst
{
    static Logger logger = Logger.getLogger(PageIDListImpl.class);

    /**
     * Static, so every instance shares this one DAO; the PG_SELMODE_* argument tells its getList
     * what to fetch.
     */
    static PageDAOIF pageDAO = DAOFactory.getDAOFactory().getPageDAO();

    /**
     * 정해진 조건을 가지고 원하는 부분만 데이터를 가져온다.
     *
     * @param li             I : 리스트 출력 필터링 조건.
     * @param tm             I : Transaction Manager 사용자
     * @return int 리턴값
     */
    public int getList(ListInfo li, TManagerIF tm)
    {
        if (logger.isDebugEnabled())
            logger.debug("[PageIDListImpl.getList] START.");

        int rc = 3000;

        // A null manager is replaced by TManagerFactory.getInstance(), which lets the one-argument
        // getList work without a caller-supplied transaction.
        if (null == tm)
        {
            tm = TManagerFactory.getInstance();
        }

        // Called before any dispatch, so the ListInfo's query builder is decided before the
        // ListInfo reaches the DAO.
        li.decideQueryBuilder();

        if (logger.isDebugEnabled())
            logger.debug("[PageIDListImpl.getList] li.cReturnType = " + li.cReturnType + ", li.cListMode = " + li.cListMode);

        // Any other pair of return type and list mode runs no branch, which leaves rc at 3000
        // before the failure check below.
        if (li.cReturnType == PG_RETURN_OBJECTS)// OBJECT로 반환하는 경우 
        {
            if (li.cListMode == PG_MODE_NORMAL) 
            {
                rc = getListObjs(li, tm);
            }
            else if (li.cListMode == PG_MODE_ALL)           // 전체를 가져오는 봔환 
            {
                rc = getListObjsAll(li, tm);
            }
        }
        else if(li.cReturnType == PG_RETURN_FILELINK)       // 파일로 직접 출력         
        {
            rc = getListFile(li, tm);
        }

        if (GWConstants.isFail(rc))
        {
            logger.error("[PageIDListImpl.getList] Fail" + " ListMode = " + li.cListMode + ", ReturnMode = " + li.cReturnType);
        }

        if (logger.isDebugEnabled())
            logger.debug("[PageIDListImpl.getList] END, rc = " + rc);

        return rc;
    }

    public int getList(ListInfo li)
    {
        return getList(li, null);
    }

    

    public int getOrgApprInfo(ApprovalInfo apprvalInfo, TManagerIF tm, ApprovalInfo orgApprovalInfo)
    {
        int rc = 3000;

        // Fills orgApprovalInfo from the approval whose id is apprvalInfo.hsOrgApprID; tm is
        // passed as given, with no null replacement here.
        rc = ApprUtil.getApprovalInfoFromDB(tm, apprvalInfo.hsOrgApprID, orgApprovalInfo);

        return rc;
    }

    /**
     * 데이터를 오브젝트로 Return하고 모든 데이터를 가져옴.
     * List의 리턴값 및 모드 : PG_RETURN_OBJECTS, PG_MODE_ALL
     */
    public int getListObjsAll(ListInfo listInfo, TManagerIF tm)
    {
        if (logger.isDebugEnabled())
            logger.debug("[PageIDListImpl.getListObjsAll] START.");

        int rc = 3000;

        rc = pageDAO.getList(listInfo, PG_SELMODE_ALL, tm);
        if (GWConstants.isSuccess(rc))
        {
			// With every row loaded, the page count and the total are equal; for example, 37 rows
			// give nCurPageObjCnt = nTotalNum = 37.
			listInfo.nCurPageObjCnt = listInfo.aObjList.size();
			listInfo.nTotalNum = listInfo.aObjList.size();

			if (logger.isDebugEnabled())
				logger.debug("[PageIDListImpl.getListObjsAll]" + " nCurPageObjCnt = " + listInfo.nCurPageObjCnt + ", nTotalNum = " + listInfo.nTotalNum);
        }
		else
		{
			logger.error("[PageIDListImpl.getListObjsAll] getList(PG_SELMODE_ALL) Fail");
		}

        if (logger.isDebugEnabled())
            logger.debug("[PageIDListImpl.getListObjsAll] END, rc = " + rc);

        return rc;
    }

    /**
     * 데이터를 오브젝트로 Return한다.
     * 세가지 방식(총건수, ID리스트, 해당 page리힛트 가져옴)을 조합하여 데이터 리스트를 가져온다.
     * List의 리턴값 및 모드 : PG_RETURN_OBJECTS, PG_MODE_NORMAL
     */
    public int getListObjs(ListInfo listInfo, TManagerIF tm)
    {
        if (logger.isDebugEnabled())
            logger.debug("[PageIDListImpl.getListObjs] START.");

        int rc = 3000;

        // 일정 부분의 아이디를 가져온다.
        rc = pageDAO.getList(listInfo, PG_SELMODE_IDLIST, tm);
        // The data pass runs only after the id pass succeeds, because it loads rows for the ids
        // just returned; if the id pass fails, its code is returned.
        if (GWConstants.isSuccess(rc))
        {
            // 일정 부분의 아이디가 리턴된 List을 이용하여 실제 데이터를 가져온다.
            rc = pageDAO.getList(listInfo, PG_SELMODE_DATALIST, tm);
            if (GWConstants.isSuccess(rc))
            {
                listInfo.nCurPageObjCnt = listInfo.aObjList.size();

                if (logger.isDebugEnabled())
                    logger.debug("[PageIDListImpl.getListObjs]" + " nCurPageObjCnt = " + listInfo.nCurPageObjCnt);

                if (logger.isDebugEnabled())
                    logger.debug("[PageIDListImpl.getListObjs]" + " isFirstCall = " + listInfo.isFirstCall);            

                // The count query runs only on the first call, and later calls reuse the nTotalNum
                // kept in the ListInfo. A failed count becomes the returned rc even though the
                // page data was loaded.
                if (listInfo.isFirstCall)
                {
                    rc = pageDAO.getList(listInfo, PG_SELMODE_COUNT, tm);                    
                    if (GWConstants.isFail(rc))
                        logger.error("[PageIDListImpl.getListObjs] pageDAO.getList(listInfo, PG_SELMODE_COUNT, tm) Fail");
                }
                else
                {
                   if (logger.isDebugEnabled())
                      logger.debug("[PageIDListImpl.getListObjs]" + " nCurPage = " + listInfo.nCurPage + ", nTotalNum = " + listInfo.nTotalNum + ", nNumPerPage = " + listInfo.nNumPerPage);

                   // On later calls, a page at or past nTotalNum / nNumPerPage counts as the last
                   // page, and the total is rebuilt from what that page held. For example, with 10
                   // per page, a total of 45 and page 5: 5 >= 4.5, so nTotalNum = 10 * 4 +
                   // nCurPageObjCnt, which is 43 if 3 rows came back. The float cast keeps the .5;
                   // with integer division, page 4 would also qualify.
                   if (listInfo.nCurPage >= listInfo.nTotalNum / (float)listInfo.nNumPerPage)
                   {
                       listInfo.nTotalNum = listInfo.nNumPerPage * (listInfo.nCurPage - 1) + listInfo.nCurPageObjCnt;

                       if (logger.isDebugEnabled())
                           logger.debug("[PageIDListImpl.getListObjs] Re-Calc nTotlaNum = " + listInfo.nTotalNum);
                   }
                }
            }
            else
            {
                logger.error("[PageIDListImpl.getListObjs] getHeaderList, PG_SELMODE_DATALIST, Fail");
            }
        }
        else
        {
            logger.error("[PageIDListImpl.getListObjs] getIDList, PG_SELMODE_IDLIST, Fail");
        }
        
        if (logger.isDebugEnabled())
            logger.debug("[PageIDListImpl.getListObjs] END, rc = " + rc);

        return rc;
    }


    /**
     * 출력할 내용을 바로 파일로 출력함.
     *
     * @param li             I : 리스트 출력 필터링 조건.
     * @param tm             I : Transaction Manager 사용자
     * @return int                  리턴값
     */
    public int getListFile(ListInfo li, TManagerIF tm)
    {
        if (logger.isDebugEnabled())
            logger.debug("[PageIDListImpl.getListFile] START.");

        int rc = 3000;

        // A null szPrintFile is logged and returns 3000 without touching the file system.
        if (li.szPrintFile != null)
        {
            // The directory for szPrintFile is made before the file is opened; if makeDir fails,
            // its code is returned and no file is written.
            rc = FileUtils.makeDir(FileUtils.getPath(li.szPrintFile, '/'));
            if (GWConstants.isSuccess(rc))
            {
                File printFile = new File(li.szPrintFile);

                // Any existing file is removed first, and the delete result is not checked.
                printFile.delete();

                FileOutputStream out = null;

                try
                {
                    out = new FileOutputStream(li.szPrintFile);
                    rc = pageDAO.getPrintList(out, li, tm);

                    if (GWConstants.isSuccess(rc))
                    {
                        // Flushing happens only on success; after a failed getPrintList, whatever
                        // was already written stays in the file.
                        out.flush();
                    }
					else
					{
					      logger.error("[PageIDListImpl.getListFile] pageDAO.getPrintList() Fail");
					}
                }
                catch (FileNotFoundException e)
                {
                    logger.error("[PageIDListImpl.getListFile] cannot create file[" + li.szPrintFile + "] " + e.getMessage());
                    // A file that cannot be opened maps to 1000, while any other exception maps to
                    // 3000.
                    rc = 1000;
                }
                catch (Exception e)
                {
                    rc = 3000;
                    EL.DisplayErrorCode(rc, "exception occurred.", "[PageIDListImpl.getListFile]", e);                    
                }
                finally
                {
                    // Once opened, the stream is closed on every path, and close errors are
                    // swallowed so they never replace rc.
                    if (null != out)
                    {
                        try
                        {
                            out.close();
                        }
                        catch (Exception e) {

                        }
                    }
                }
            }
            else
            {
                logger.error("[PageIDListImpl.getListFile] FileUtils.makeDir() is fail. szPrintFile = " + li.szPrintFile);
            }
        }
        else
        {
            logger.error("[PageIDListImpl.getListFile] li.szPrintFile is null");
        }

        if (logger.isDebugEnabled())
            logger.debug("[PageIDListImpl.getListFile] END, rc = " + rc);

        return rc;
    }
}
