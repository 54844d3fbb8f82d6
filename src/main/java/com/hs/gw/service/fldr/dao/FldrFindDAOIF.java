package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Folder specific table
 */
public interface FldrFindDAOIF {

    /**
     * Retrieve the number of organizations, folders, and participants in the Tree format through the combination of 'ownerID',
     * 'fldrID', and 'mbrID'.
     *
     * The TreeInfo class is used for inputting and outputting tree information.
     *
     * @param treeInfo The TreeInfo object must include the following parameters:
     *                 HS_ID ownerID, HS_ID fldrID, int fldrWidth, and boolean isSort.
     * @param tManager The TManager object stores the Connection object or the TransactionManager object.
     * @return Returns 'int', the success/failure status of retrieving the folder tree.
     */
    public int getFldrTree(TreeInfo treeInfo, TManagerIF tManager);

    /**
     * Create a SQL for retrieving the number of organization, folders, and participants using the TreeInfo class.
     *
     * The TreeInfo class is used for inputting and outputting tree information.
     *
     * @param treeInfo The tree information must contain ownerID, fldrID, and fldrTreeCounts
     * @param strSqlTree This is the SQL for GetuserTree or GetFldrTree
     * @param paramTree The query parameters required for StrSqlTree are included
     * @param tManager The TManager object stores the Connection object or the TransactionManager object
     * @return The success or failure status of the SQL creation
     */
    public int setSQLForGetFldrTree(
            TreeInfo treeInfo,
            StringBuffer strSqlTree,
            ArrayList paramTree,
            TManagerIF tManager);

    /**
     * Retrieve information for the 'FldrInfo' item.
     *
     * The FldrInfo class stores basic folder information. Location: com.hs.gw.service.fldr.info.FldrInfo.
     *
     * @param fldrInfo The stored folder information FldrInfo Object must include the 'fldrID'
     * @param tManager The TransactionManager or DBManager
     * @return The success/failure status of retrieving folder information using 'FldrInfo'
     */
    public int getFldrInfo(FldrInfo fldrInfo, TManagerIF tManager);

    /**
     * 	Query the number of boards to which a document is registered
     *
     * @param fldrInfo This is the folder information structure (HS_ID fldrID, applType)
     * @param fldrMbrCount The number of records
     * @param tManager The Transaction Manafer. Contains the Connection object or the Transaction Manager object.
     * @return Returns the success/failure status
     */
    public int getFldrMbrCount(FldrInfo fldrInfo, IntHolder fldrMbrCount, TManagerIF tManager);

    /**
     * Retrieves the page count based on the number of rows. (Caution: The total number of rows is determined by
      *  referencing both `FOLDER` and `FLDRMBR`. This function does not query other tables such as `REGISTE*` or `CALENDAR*`
      *  that are not referenced by `FOLDER`.)
     *
     * @param fldrInfo The FldrInfo object 'HS_ID fldrID, applType'
     * @param maxPage This is the calculated maximum page value based on the given conditions and rows per page.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return The status of the retrieval of the maxPage value (whether successful or not).
     */
    public int getFldrMbrPageCount(FldrInfo fldrInfo, IntHolder maxPage, TManagerIF tManager);

    /**
     * It counts the closed folders that have no members.
     *
     * @param hsUserID the user ID
     * @param hsProcDeptID the processing department ID, the owner of the folders
     * @param totalDocCnt returns the number of empty folders
     * @param tManager TransactionManger
     * @return status of checking the empty folders
     */
    public int isEmptyFldrSet(HS_ID hsUserID, HS_ID hsProcDeptID, IntHolder totalDocCnt, TManagerIF tManager);

    /**
     * Retrieve information about the home folder using the folder password.
     * The TransactionManager instance must include the 'fldrID' and 'pass' contained within the provided `FldrMngInfo` object.
     *
     * @param fldrMngInfo The folder management information structure must include the fldrID and password.
     * @param tManager The TransactionManager or DBManager object.
     * @return {@code int} value depending on the success or failure of the parent folder information check.
     */
    public int getViewParFldrInfo(FldrMngInfo fldrMngInfo, TManagerIF tManager);

    /**
     * Retrieve the previous and next sibling folders and their sibling sequences.
     *
     * @param fldrMngInfo List information. FldrMngInfo and getFldrInfo are combined.
     * @param hsPrevFldrID The previous sibling folder ID
     * @param ulPrevSibSeq The previous sibling sequence
     * @param hsNextFldrID The next sibling folder ID
     * @param ulNextSibSeq The next sibling sequence
     * @param tManager TManager
     * @return int , success or fail
     */
    public int getPrevAndNextInfo(FldrMngInfo fldrMngInfo, HS_ID hsPrevFldrID, IntHolder ulPrevSibSeq, HS_ID hsNextFldrID, IntHolder ulNextSibSeq, TManagerIF tManager);

    /**
     * Retrieve a list of folder.
     *
     * The `FolderInfo` class is located in the `com.hs.gw.service.fldr.info` package.
     *
     * @param hsViewUserID The viewing user ID.
     * @param hsMoveRootID The ID of the folder being moved, the root of the list.
     * @param folderInfoArr Upon return, the folder information shall be stored in the first array of the `ArrayList`.
     * @param tManager The transaction manager or DB manager object.
     * @return Whether the folder information was successfully retrieved or not.
     */
    public int getMoveFldrList(HS_ID hsViewUserID, HS_ID hsMoveRootID, ArrayList folderInfoArr, TManagerIF tManager);

    /**
     * 소유자, 응용ID, 년도를 통해 folderID를 찾아내는 메소드
     *
     * @param hsOwnerID
     * @param nApplID
     * @param szYear
     * @param hsFldrID
     * @param tManager
     */
    public int getFolderIDByOwnerApplIDYear(TManagerIF tManager, HS_ID hsOwnerID, int nApplID, String szYear, HS_ID hsFldrID);

    /**
     * The registration folder ID is obtained.
     *
     * @return Whether it's a success or a failure
     */
    public int getFldrIDForRegisteForm(TManagerIF tManager, int nApplicationID, HS_ID ownerID, HS_ID fldrID);

    /**
     * Resolves a folder ID for basic deployment from an application ID, an owner type, an owner
     * ID and a year. The result comes back through hsFldrID, and the int is only the status.
     */
    public int getFldrIDForBasicDeployment(TManagerIF tManager, int nApplicationID, byte cOwnerType, HS_ID hsOwnerID, HS_ID hsFldrID, String szYear);

    /**
     * The policy variant of the lookup above, with the same parameters.
     */
    public int getFldrIDForPolicyDeployment(TManagerIF tManager, int nApplicationID, byte cOwnerType, HS_ID hsOwnerID, HS_ID hsFldrID, String szYear);

    /**
     * Check if an unregistered member exists in a unstructured folder.
     *
     * @param tManager Contains either a Transaction Manager object or a Connection object.
     * @return Whether the code successfully checked the existence or not.
     *
     */
    public int checkExistFldrMbr(TManagerIF tManager, int nApplID, int nApplType, HS_ID fldrID, HS_ID mbrID, BooleanHolder isExist);

    /**
     * Retrieve the number of folder members.
     *
     * @param tManager It has a Transaction Manager object and a Connection object.
     * @param memberCount Retrieve the folder members count as an int value.
     * @return Returns whether the member count retrieval was successful or not.
     */
    public int getFldrMbrCnt(TManagerIF tManager, int nApplID, int nApplType, HS_ID fldrID, IntHolder memberCount);

    /**
     * Return the number of members for each folder ID.
     *
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @param aIDs The folder IDs to count.
     * @param mbrCount the number of members per folder ID
     * @return Whether the retrieval of the member count was successful or not.
     */
    public int getFldrMbrCnt(TManagerIF tManager, int nApplID, int nApplType, ArrayList aIDs, HashMap mbrCount);

    /**
     * Retrieves whether a folder is a terminal folder or not.
     *
     * @param hsViewUserID This is the user viewing the folder tree.
     * @param hsFldrID This is the ID of the folder information.
     * @param tManager
     *            If tManager contains a Transaction manager object, it'll use it. Unless it's empty, it'll retrieve the authority value by itself.
     * @return Returns the success/failure status
     */
    public int isTerminalFldr(HS_ID hsViewUserID, HS_ID hsFldrID, TManagerIF tManager);

    /**
     * It is a method that checks whether a folder is empty or not. Among the input values, tManager. If it has beenTransaction
     *  Manager, it utilizes it. If it's empty, it obtains the authority value by itself.
     *
     * @param fldrInfo - The folder information structure must include the following: fldrID, applType, empty, and ownerID.
     * @param tManager - Contains a Transaction Manager object; if empty, it is considered to have the authority and retrieve the value separately.
     * @return The status of the empty-folder check (success or failure)
     */
    public int isEmptyFldr(FldrInfo fldrInfo, TManagerIF tManager);

    /**
     * Checks whether a folder has been bookmarked.
     *
     * @param userID User UID.
     * @param fldrID Folder ID.
     * @param isBookmarked Whether it's bookmarked or not.
     * @param tManager Contains TransactionManger.
     * @return Success or failure of checking the folder.
     */
    public int isBookmarkedFldr(HS_ID userID, HS_ID fldrID, BooleanHolder isBookmarked, TManagerIF tManager);

    /**
     * Retrieve the folder approval status.
     *
     * @param fldrInfo This is a class that retrieves folder information. The 'FldrInfo' location: con.hs.gw.service.fldr.info.FldrInfo
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return Whether the folder approval status retrieval was successful or not.
     */
    public int isDoingApproval(FldrInfo fldrInfo, TManagerIF tManager);

    /**
     * Query the names of the users who have bookmarked a folder.
     *
     * @param fldrID This is the folder ID for which you want to query the users.
     * @param aBookmarkUsers The names of the users who bookmarked the folder.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return The success/failure status of the query
     */
    public int getBookmarkUsers(HS_ID fldrID, ArrayList aBookmarkUsers, TManagerIF tManager);

    /**
     * The system folders are identified.
     *
     * @param ownerID OwnerID
     * @param deptID Dept ID
     * @param nApplID Application ID
     * @param szYear 조회년도
     * @param folderID System Folder ID of certain connection.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return status of system folder ID
     */
    public int getSysFldrID(HS_ID ownerID, HS_ID deptID, int nApplID, String szYear, HS_ID folderID, TManagerIF tManager);

    /**
     * The system folders are identified.
     *
     * @param nApplID Application ID
     * @param szYear 조회년도
     * @param hsFldrID System Folder ID found.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return status of system folder ID
     */
    public int getSysFldrID(int nApplID, String szYear, HS_ID hsFldrID, TManagerIF tManager);

    /**
     * Batch form of getSysFldrID. The caller supplies aInParm (user ID, department ID, application
     * ID and year) and an empty aOutParm to be filled. Callers that pair the two lists by index
     * rely on the results being added in the same order as the inputs.
     */
    public int getSysFldrID(TManagerIF tManager, ArrayList aInParm, ArrayList aOutParm);

    /**
     * The system folders are determined.
     *
     * @param ownerID OwnerID
     * @param deptID Dept ID
     * @param nApplID Application ID
     * @param szYear 조회년도
     * @param fldrInfo System Folder ID of certain connection.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return Whether it's a success or a failure
     */
    public int getSysFldrInfo(HS_ID ownerID, HS_ID deptID, int nApplID, String szYear, FldrInfo fldrInfo, TManagerIF tManager);

    /**
     * Batch form of getSysFldrInfo. It follows the same pairing of aInParm to aOutParm as the list
     * form of getSysFldrID.
     */
    public int getSysFldrInfo(TManagerIF tManager, ArrayList aInParm, ArrayList aOutParm);

    /**
     * The ancestor folders of a folder are retrieved.
     *
     * @param hsViewUserID Viewing user ID.
     * @param hsFldrID Based folder ID.
     * @param nDepth Folder level; only folders deeper than it are retrieved
     * @param bAscending whether upper folders come before lower ones
     * @param bSelfAncestor whether it includes itself or not
     * @param aParFldrs IDs of the ancestor folders retrieved
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return Whether it's a success or a failure
     */
    public int getAncestors(HS_ID hsViewUserID, HS_ID hsFldrID, int nDepth, boolean bAscending, boolean bSelfAncestor, ArrayList aParFldrs, TManagerIF tManager);

    /**
     * Query the folders a folder is inserted under, the folder itself included.
     * <p>
     * Among the provided arguments, the method uses the tManager instance if it is a Transaction Manager object; otherwise, it fetches the value independently when it is empty.
     *
     * @param hsFldrID The folder being inserted.
     * @param hsParFldrID Its parent folder ID.
     * @param hsUserID The user ID.
     * @param aParFldrIDs An ArrayList object to store the retrieved folder IDs.
     * @param tManager A Transaction Manager object that can represent permissions. If empty, the method queries the value separately.
     * @return Status of the folder ID query (success or failure).
     */
    public int getOffsprsToInsert(HS_ID hsFldrID, HS_ID hsParFldrID, HS_ID hsUserID, ArrayList aParFldrIDs, TManagerIF tManager);

    /**
     * All subfolder information under the folder ID is queried, and the tManager instance uses the Transaction Manager object among the values that are subject to authority.
     *
     * @param parFldrID Parent folder ID that wants to retrieve all subfolder information.
     * @param ownerID This is the ownerID used in the subfolders.
     * @param aryFolder This is the argument that includes the subfolder information to be used.
     * @param tManager The Transaction manager. The Connection object or the Transaction Manager must be included within the tManager. If the value is null, it will retrieve the value separately.
     * @return The success or failure status of the query.
     */
    public int getOffsprs(HS_ID parFldrID, HS_ID ownerID, boolean isItSelf, ArrayList aryFolder, TManagerIF tManager);

    /**
     * Among the folders that have given particular authority as organization and user, the parent folder of each folder is returned along with the folder of Info.
     *
     * @param authInfo The owner information must include the authorityID, authority type, and whether the parent folder is included or not.
     * @param aryParFldr The parent folder's information contains 'folder' and 'folder ID'.
     * @param tManager This is a Transaction Manager object. It contains Connection and Transaction Manager.
     * @return Returns the success or failure of the function execution.
     */
    public int getParFldrsWithAuth(FldrAuthInfo authInfo, ArrayList aryParFldr, TManagerIF tManager);

    /**
     * Retrieve authoritative information from the permission information structure using the given folder ID.
     * <p>
     * The authority information structure is located in the 'com/hs/gw/service/fldr/info' directory.
     *
     * @param hsFldrID The ID of the folder to search for.
     * @param authType The authority unit is a byte.
     * @param hsAuthPerson The authority person.
     * @param authInfo The authority structure to be retrieved.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return Whether the retrieval of the authority information was successful or not.
     */
    public int getAuth(HS_ID hsFldrID, byte authType, HS_ID hsAuthPerson, FldrAuthInfo authInfo, TManagerIF tManager);

    /**
     * Fills authlist for one folder and folder scope, filtered by the int authority list type.
     */
    public int getAuthList(HS_ID hsFldrID, byte cScope, int nAuthListType, ArrayList authlist, TManagerIF tManager);

    /**
     * Same inputs as getAuthList, for the authority management list.
     */
    public int getAuthMngList(HS_ID hsFldrID, byte cScope, int nAuthListType, ArrayList authInfoArray, TManagerIF tManager);

    /**
     * Retrieve the maximum depth of a folder with the same inheritance value among the parent folder IDs.
     *
     * The `FldrInfo` structure (located in `com.hs.gw.service.fldr.info`) includes the ownerID and inheritance value details.
     *
     * @param hsViewUserID This is the user viewing the folder tree.
     * @param fldrAuthInfo Contains the folder, the ownerID and the inherited value.
     * @param depth
     * @param tManager Transaction Manager Object or Connection Object.
     * @return Returns the success or failure of the execution.
     */
    public int getMaxParDepthWithSameAuth(HS_ID hsViewUserID, FldrAuthInfo fldrAuthInfo, IntHolder depth, TManagerIF tManager);

    /**
     * Checks authority against a terminal folder using the viewing user ID and the given authority
     * information. Only the int status is returned, so any detail must travel back in authInfo.
     */
    public int isTerminalAuth(HS_ID hsViewUserID, FldrAuthInfo authInfo, TManagerIF tManager);

    /**
     * The function that returns the owners of the folders shared with a user or the user's department.
     *
     * @param hsUserID The user ID.
     * @param departmentID The user's department ID.
     * @param nApplType The application type of the folders; 1 takes all types.
     * @param nOwnerType The owner type: user (51) or department (50).
     * @return Whether it's a success or a failure. The ownerIDs are stored in aryOwnerID.
     */
    public int getShareFldrOwnerByType(HS_ID hsUserID, HS_ID departmentID, int nApplType, int nOwnerType, ArrayList aryOwnerID, TManagerIF tManager);

    /**
     * Appends department IDs of the given server to deptIDs. The caller owns the list, so it should
     * be empty unless accumulating is intended.
     */
    public int getDeptIDs(List deptIDs, int nSvrID, TManagerIF tManager);

    /**
     * Same contract as getDeptIDs, but for user IDs of the given server.
     */
    public int getUserIDs(List userIDs, int nSvrID, TManagerIF tManager);

    /**
     * Each export table has two overloads. The List form limits the export to the given folder
     * IDs. The String form takes a query that selects the folder IDs instead of an ID list. Both
     * write under szBaseDir and describe the output through fileInfo.
     */
    public int exportFOLDER(TManagerIF tManager, List fldrIDs, String szBaseDir, HRSFileInfo fileInfo);

    public int exportFOLDER(TManagerIF tManager, String szListSql, String szBaseDir, HRSFileInfo fileInfo);

    public int exportFLDRSTRUCTURE(TManagerIF tManager, List fldrIDs, String szBaseDir, HRSFileInfo fileInfo);

    public int exportFLDRSTRUCTURE(TManagerIF tManager, String szListSql, String szBaseDir, HRSFileInfo fileInfo);

    public int exportFLDRAUTH(TManagerIF tManager, List fldrIDs, String szBaseDir, HRSFileInfo fileInfo);

    public int exportFLDRAUTH(TManagerIF tManager, String szListSql, String szBaseDir, HRSFileInfo fileInfo);

    /**
     * Exports the folder-to-descendant relation, the same relation that FldrOffsDAOIF maintains.
     */
    public int exportFLDROFFSPRS(TManagerIF tManager, List fldrIDs, String szBaseDir, HRSFileInfo fileInfo);

    public int exportFLDROFFSPRS(TManagerIF tManager, String szListSql, String szBaseDir, HRSFileInfo fileInfo);

    public int exportFLDRMBR(TManagerIF tManager, List fldrIDs, String szBaseDir, HRSFileInfo fileInfo);

    public int exportFLDRMBR(TManagerIF tManager, String szListSql, String szBaseDir, HRSFileInfo fileInfo);

    /**
     * FLDRMBR has three export variants. The third has no folder-ID-list overload.
     */
    public int exportFLDRMBR2(TManagerIF tManager, List fldrIDs, String szBaseDir, HRSFileInfo fileInfo);

    public int exportFLDRMBR2(TManagerIF tManager, String szListSql, String szBaseDir, HRSFileInfo fileInfo);

    public int exportFLDRMBR3(TManagerIF tManager, String szListSql, String szBaseDir, HRSFileInfo fileInfo);

    /**
     * Generic export: runs the statement szSql with positional params. The number of entries in
     * params must match the placeholders of that statement.
     */
    public int exportResultSet(TManagerIF tManager, String szSql, List params, String szBaseDir, HRSFileInfo fileInfo);

    /**
     * Collects into fldrList the folders owned by userID.
     */
    public int getOwnedFldrList(TManagerIF tManager, HS_ID userID, List fldrList);

    /**
     * The three methods below share the same shape: owner type, owner, and an output list.
     * They differ only in which sharing direction or bookmark set is read.
     */
    public int getBookmarkFldrAuths(TManagerIF tManager, byte cOwnerType, HS_ID hsOwnerID, ArrayList authInfoList);

    public int getAuthSharedByOwner(TManagerIF tManager, byte cOwnerType, HS_ID hsOwnerID, ArrayList authInfoList);

    public int getAuthSharedTo(TManagerIF tManager, byte cOwnerType, HS_ID hsOwnerID, ArrayList authInfoList);

    /**
     * Collects member IDs for several folders at once. mbrIDs is output only. Note that
     * nApplType comes before nApplID here.
     */
    public int getFldrMbrIDList(TManagerIF tManager, List fldrIDs, int nApplType, int nApplID, List mbrIDs);

    /**
     * Overload of checkExistFldrMbr that checks whether any of the folders in lstFldrID has a
     * member.
     */
    public int checkExistFldrMbr(TManagerIF tManager, int nApplID, int nApplType, List lstFldrID, BooleanHolder isExist);

    /**
     * Unlike most lookups here, this returns the folder ID as a String instead of a status code.
     * Callers must treat the return value itself as the result.
     */
    public String getFolderID(TManagerIF tManager, HS_ID ownerId, int folderType);

    /**
     * Same inputs as getOffsprs in a different order. isItSelf decides whether parFldrID itself is
     * included in aryFolder.
     */
    public int getAllFldrsOfSubTree(TManagerIF tManager, HS_ID parFldrID, HS_ID ownerID, boolean isItSelf, ArrayList aryFolder);

    /**
     * Check if a folder registration link exists.
     *
     * @param tManager Transaction Manager.
     * @param nApplID Application ID.
     * @param nApplType Application type.
     * @param cOwnerType Owner type of the folder.
     * @param hsOwnerID Owner ID of the folder.
     * @param mbrID Member ID.
     * @param isExist Registration exists or does not exist.
     * @return Success or failure of the registration check.
     */
    public int checkExistFldrMbr(TManagerIF tManager, int nApplID, int nApplType, byte cOwnerType, HS_ID hsOwnerID, HS_ID mbrID, BooleanHolder isExist);

    /**
     * Copies into dstMbrIDs those entries of mbrIDs that already exist as members of hsFldrID.
     * mbrIDs is only read.
     */
    public int pickOutExistingFldrMbrList(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrID, List mbrIDs, List dstMbrIDs);

    /**
     * Returns through rtHolder the next free application ID above the largest one between
     * minValue and maxValue. szYear is an input filter, not an output.
     */
    public int getSeqLargestApplID(TManagerIF tManager, HS_ID ownerID, int minValue, int maxValue, IntHolder rtHolder, String szYear);

    /**
     * ownerID is an output holder filled from the FOLDER row of fldrID.
     */
    public int getOwnerIDbyFldrIDfrFOLDER(TManagerIF tManager, HS_ID fldrID, HS_ID ownerID);

    /**
     * aryResult receives the participant rows for the given folder, approval and owner.
     */
    public int getFldrMbrParticipantInfo(TManagerIF tManager, HS_ID hsFldrID, HS_ID hsApprID, HS_ID ownerID, ArrayList aryResult);

    /**
     * Two overloads: one filters by year, the other also returns the years of the folders in
     * fldrYearList. In both, fldrIDs receives the result.
     */
    public int getFldrIDList(TManagerIF tManager, int nApplicationID, HS_ID ownerID, String szYear, List fldrIDs);

    public int getFldrIDList(TManagerIF tManager, int nApplicationID, HS_ID ownerID, List fldrIDs, List fldrYearList);

    /**
     * Returns the existence flag directly, with no separate status code. A failed lookup and a
     * missing folder therefore cannot be told apart from the return value.
     */
    public boolean isExistFolder(TManagerIF manager, HS_ID fldrID);

    /**
     * Retrieve the folder ID of an owner, application and year.
     *
     * @param hsOwnerID Owner ID
     * @param nApplID Application ID
     * @param hsFldrID Folder whose year is used when szYear is not given
     * @param szYear Year
     * @param hsTgtFldrID FOLDER_ID of 「FOLDER」 table, the result
     * @return Whether it was retrieved or not.
     */
    public int getFolderIDByOwnerApplIDFldrYear(HS_ID hsOwnerID, int nApplID, HS_ID hsFldrID, String szYear, HS_ID hsTgtFldrID);

    /**
     * Status code of the approval form existence check, using the fields set in fldrInfo.
     */
    public int isExistApprForm(FldrInfo fldrInfo, TManagerIF tManager);

    /**
     * The int returned is the count itself, not a status code.
     */
    public int getDeptCabinetFldrCnt(TManagerIF tManager, String szYear, HS_ID ownerID);

    /**
     * fldrType, ownerType, applType and applID filter the entries added to infoList for the given
     * member.
     */
    public int getReFileInfosByMbr(TManagerIF tManager, HS_ID hsMbrID, HS_ID hsOwnerID, byte fldrType, byte ownerType, int applType, int applID, List infoList);
}
