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
     * It checks whether the subfolder is empty or not.
     *
     * @param parFldrID The Object
     * @param ownerID the user ID
     * @param isEmpty returns 1 if the subfolder is emptied
     * @param tManager TransactionManger
     * @return status of checking the empty subfolder
     */
    public int isEmptyFldrSet(HS_ID parFldrID, HS_ID ownerID, IntHolder isEmpty, TManagerIF tManager);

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
     * Calculate the previous and next folder rows based on given conditions.
     *
     * @param fldrMngInfo List information. FldrMngInfo and getFldrInfo are combined.
     * @param parFldrID The parent folder ID
     * @param prevFLDR prev num 0 OR 1
     * @param nextFLDR next num 0 OR 1
     * @param tManager TManager
     * @return int , success or fail
     */
    public int getPrevAndNextInfo(FldrMngInfo fldrMngInfo, HS_ID parFldrID, IntHolder prevFLDR, HS_ID curFldrID, IntHolder nextFLDR, TManagerIF tManager);

    /**
     * Retrieve a list of folder.
     *
     * The `FolderInfo` class is located in the `com.hs.gw.service.fldr.info` package.
     *
     * @param fldrID The folderID must be included in the first array.
     * @param ownerID The ownerID must be included in the first array.
     * @param folderInfoArr Upon return, the folder information shall be stored in the first array of the `ArrayList`.
     * @param tManager The transaction manager or DB manager object.
     * @return Whether the folder information was successfully retrieved or not.
     */
    public int getMoveFldrList(HS_ID fldrID, HS_ID ownerID, ArrayList folderInfoArr, TManagerIF tManager);

    /**
     * ownerApplID를 통해 folderID를 찾아내는 메소드
     *
     * @param ownerApplID
     * @param year
     * @param keyword
     * @param folderID
     * @param tManager
     */
    public int getFolderIDByOwnerApplIDYear(TManagerIF tManager, HS_ID ownerApplID, int year, String keyword, HS_ID folderID);

    /**
     * The registration folder ID is obtained.
     *
     * @return Whether it's a success or a failure
     */
    public int getFldrIDForRegisteForm(TManagerIF tManager, int appTypeCode, HS_ID ownerID, HS_ID fldrID);

    /**
     * Resolves a folder ID for basic deployment from a table number, a folder type, a workspace
     * ID, a department ID and a system code. The result comes back through the caller's
     * fldrID-style holder: wsid and deptID are inputs here, and the int is only the status.
     */
    public int getFldrIDForBasicDeployment(TManagerIF tManager, int tableNum, byte fldrType, HS_ID wsid, HS_ID deptID, String syscode);

    /**
     * The policy variant of the lookup above takes an application type code instead of a table
     * number. Its deptID and wsID parameters come in the opposite order to
     * getFldrIDForBasicDeployment, so check the order at each call site.
     */
    public int getFldrIDForPolicyDeployment(TManagerIF tManager, int applTypeCode, byte fldrType, HS_ID deptID, HS_ID wsID, String syscode);

    /**
     * Check if an unregistered member exists in a unstructured folder.
     *
     * @param tManager Contains either a Transaction Manager object or a Connection object.
     * @return Whether the code successfully checked the existence or not.
     *
     */
    public int checkExistFldrMbr(TManagerIF tManager, int applType, int fldrType, HS_ID fldrID, HS_ID mbrID, BooleanHolder isExist);

    /**
     * Retrieve the number of folder members.
     *
     * @param tManager It has a Transaction Manager object and a Connection object.
     * @param memberCount Retrieve the folder members count as an int value.
     * @return Returns whether the member count retrieval was successful or not.
     */
    public int getFldrMbrCnt(TManagerIF tManager, int fldrType, int applType, HS_ID fldrID, IntHolder memberCount);

    /**
     * Checks if a folder ID exists and if a Organization exists under it. Return the number of Organization for each folder ID.
     *
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @param fldrID The List type uses fldrID[0].
     * @param mbrCount the number of api user
     * @return Whether the retrieval of the api user count was successful or not.
     */
    public int getFldrMbrCnt(TManagerIF tManager, int fldrType, int applType, ArrayList fldrID, HashMap mbrCount);

    /**
     * Retrieves whether a folder is a terminal folder or not.
     *
     * @param fldrID This is the ID of the folder information.
     * @param ownerID This is a parameter for using a specific authority in a substitute work.
     * @param tManager
     *            If tManager contains a Transaction manager object, it'll use it. Unless it's empty, it'll retrieve the authority value by itself.
     * @return Returns the success/failure status
     */
    public int isTerminalFldr(HS_ID fldrID, HS_ID ownerID, TManagerIF tManager);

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
     * @param fldrID Folder ID.
     * @param userID User UID.
     * @param isBookmarked Whether it's bookmarked or not.
     * @param tManager Contains TransactionManger.
     * @return Success or failure of checking the folder.
     */
    public int isBookmarkedFldr(HS_ID fldrID, HS_ID userID, BooleanHolder isBookmarked, TManagerIF tManager);

    /**
     * Retrieve the folder approval status.
     *
     * @param fldrInfo This is a class that retrieves folder information. The 'FldrInfo' location: con.hs.gw.service.fldr.info.FldrInfo
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return Whether the folder approval status retrieval was successful or not.
     */
    public int isDoingApproval(FldrInfo fldrInfo, TManagerIF tManager);

    /**
     * Query the title of a folder that has been bookmarked.
     *
     * @param fldrID This is the folder ID for which you want to query the title.
     * @param authUsers The value of ownerID bookmarked the folder.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return The success/failure status of the query
     */
    public int getBookmarkUsers(HS_ID fldrID, ArrayList authUsers, TManagerIF tManager);

    /**
     * The system folders are identified.
     *
     * @param ownerID OwnerID
     * @param deptID Dept ID
     * @param applType Application Type
     * @param code 넘겨받는 Code
     * @param folderID System Folder ID of certain connection.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return status of system folder ID
     */
    public int getSysFldrID(HS_ID ownerID, HS_ID deptID, int applType, String code, HS_ID folderID, TManagerIF tManager);

    /**
     * The system folders are identified.
     *
     * @param applType Application Type
     * @param code As-is handling code.
     * @param deptID To-be handling code.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return status of system folder ID
     */
    public int getSysFldrID(int applType, String code, HS_ID deptID, TManagerIF tManager);

    /**
     * Batch form of getSysFldrID. The caller supplies listOfSysCodes and an empty listOfSysFldrIDs
     * to be filled. Callers that pair the two lists by index rely on the results being added in
     * the same order as the codes.
     */
    public int getSysFldrID(TManagerIF tManager, ArrayList listOfSysCodes, ArrayList listOfSysFldrIDs);

    /**
     * The system folders are determined.
     *
     * @param ownerID OwnerID
     * @param deptID Dept ID
     * @param applType Application Type
     * @param code 코드
     * @param fldrInfo System Folder ID of certain connection.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return Whether it's a success or a failure
     */
    public int getSysFldrInfo(HS_ID ownerID, HS_ID deptID, int applType, String code, FldrInfo fldrInfo, TManagerIF tManager);

    /**
     * Batch form of getSysFldrInfo. It follows the same pairing of listOfSysCodes to
     * listOfSysFldrInfos as the list form of getSysFldrID.
     */
    public int getSysFldrInfo(TManagerIF tManager, ArrayList listOfSysCodes, ArrayList listOfSysFldrInfos);

    /**
     * The similar folders of the parent folder are retrieved.
     *
     * @param folderID Based folder ID.
     * @param ownerID OwnerID
     * @param depth Folder level
     * @param isItSelf whether it includes itself or not
     * @param onlyTerminal whether it's terminal or not
     * @param aryFolder Folder information retrieved (Information of ArrayList 0 index is not stored in FldrInfo.)
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return Whether it's a success or a failure
     */
    public int getAncestors(HS_ID folderID, HS_ID ownerID, int depth, boolean isItSelf, boolean onlyTerminal, ArrayList aryFolder, TManagerIF tManager);

    /**
     * Query all subfolder IDs under a given folder ID.
     * <p>
     * Among the provided arguments, the method uses the tManager instance if it is a Transaction Manager object; otherwise, it fetches the value independently when it is empty.
     *
     * @param parFldrID The parent folder ID from which all subfolder IDs will be queried.
     * @param ownerID The owner's ID.
     * @param aryFolder An ArrayList object to store the retrieved folder information.
     * @param tManager A Transaction Manager object that can represent permissions. If empty, the method queries the value separately.
     * @return Status of the subfolder ID query (success or failure).
     */
    public int getOffsprsToInsert(HS_ID parFldrID, HS_ID ownerID, HS_ID apndParFldrID, ArrayList aryFolder, TManagerIF tManager);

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
     * Retrieve authoritative information from the permission information structure using the given authority ID.
     * <p>
     * The authority information structure is located in the 'com/hs/gw/service/fldr/info' directory.
     *
     * @param accessorID The Accessor ID.
     * @param authType The authority type is a byte.
     * @param authSubType The ID of the folder to search for.
     * @param authInfo The authority structure to be retrieved.
     * @param tManager It has a Transaction Manager object or a Connection object.
     * @return Whether the retrieval of the authority information was successful or not.
     */
    public int getAuth(HS_ID accessorID, byte authType, HS_ID authSubType, FldrAuthInfo authInfo, TManagerIF tManager);

    /**
     * Fills authlist for one accessor and authority type. Unlike getAuth, it filters by an int
     * syscode, not by an HS_ID.
     */
    public int getAuthList(HS_ID accessorID, byte authType, int syscode, ArrayList authlist, TManagerIF tManager);

    /**
     * Here authSubType is an int, while in getAuth the same name is an HS_ID. These are different
     * filters, not interchangeable overloads.
     */
    public int getAuthMngList(HS_ID accessorID, byte authType, int authSubType, ArrayList authInfoArray, TManagerIF tManager);

    /**
     * Retrieve the maximum depth of a folder with the same inheritance value among the parent folder IDs.
     *
     * The `FldrInfo` structure (located in `com.hs.gw.service.fldr.info`) includes the ownerID and inheritance value details.
     *
     * @param fldrID This is the ID of the parent folder for which you want to find the maximum depth of the same inheritance value.
     * @param fldrAuthInfo Contains the ownerID and the inherited value.
     * @param depth
     * @param tManager Transaction Manager Object or Connection Object.
     * @return Returns the success or failure of the execution.
     */
    public int getMaxParDepthWithSameAuth(HS_ID fldrID, FldrAuthInfo fldrAuthInfo, IntHolder depth, TManagerIF tManager);

    /**
     * Checks authority against a terminal folder using the folder ID and the given authority
     * information. Only the int status is returned, so any detail must travel back in authInfo.
     */
    public int isTerminalAuth(HS_ID fldrID, FldrAuthInfo authInfo, TManagerIF tManager);

    /**
     * The function that returns the ownerID only if the types of folders that have been granted authority to its owner in the sharing rule are the same.
     *
     * @param ownerID The ownerID.
     * @param departmentID The internal department list.
     * @param fldrType The access type must correspond to '20'. However, it can correspond to the following: '10', '20', '30', and '11'. Therefore, they should be OR'd.
     * @param fldrSharingType The type of folder sharing includes the following: 'contract sharing (1)', 'consultation sharing (2)', 'bulletin sharing (3)', 'depository sharing (4)', etc.
     * @return Whether it's a success or a failure. The ownerIDs are stored in aryOwnerID.
     */
    public int getShareFldrOwnerByType(HS_ID ownerID, HS_ID departmentID, int fldrType, int fldrSharingType, ArrayList aryOwnerID, TManagerIF tManager);

    /**
     * Appends department IDs of the given class to deptIDs. The caller owns the list, so it should
     * be empty unless accumulating is intended.
     */
    public int getDeptIDs(List deptIDs, int deptClass, TManagerIF tManager);

    /**
     * Same contract as getDeptIDs, but for user IDs filtered by user class.
     */
    public int getUserIDs(List userIDs, int userClass, TManagerIF tManager);

    /**
     * Each export table has two overloads. The List form limits the export to the given folder
     * IDs. The String form takes a local path instead of an ID list. Both write under distPath and
     * describe the output through fileInfo.
     */
    public int exportFOLDER(TManagerIF tManager, List fldrIDs, String distPath, HRSFileInfo fileInfo);

    public int exportFOLDER(TManagerIF tManager, String distPath, String localPath, HRSFileInfo fileInfo);

    public int exportFLDRSTRUCTURE(TManagerIF tManager, List fldrIDs, String distPath, HRSFileInfo fileInfo);

    public int exportFLDRSTRUCTURE(TManagerIF tManager, String distPath, String localPath, HRSFileInfo fileInfo);

    public int exportFLDRAUTH(TManagerIF tManager, List fldrIDs, String distPath, HRSFileInfo fileInfo);

    public int exportFLDRAUTH(TManagerIF tManager, String distPath, String localPath, HRSFileInfo fileInfo);

    /**
     * Exports the folder-to-descendant relation, the same relation that FldrOffsDAOIF maintains.
     */
    public int exportFLDROFFSPRS(TManagerIF tManager, List fldrIDs, String distPath, HRSFileInfo fileInfo);

    public int exportFLDROFFSPRS(TManagerIF tManager, String distPath, String localPath, HRSFileInfo fileInfo);

    public int exportFLDRMBR(TManagerIF tManager, List fldrIDs, String distPath, HRSFileInfo fileInfo);

    public int exportFLDRMBR(TManagerIF tManager, String distPath, String localPath, HRSFileInfo fileInfo);

    /**
     * FLDRMBR has three export variants. The third has no folder-ID-list overload.
     */
    public int exportFLDRMBR2(TManagerIF tManager, List fldrIDs, String distPath, HRSFileInfo fileInfo);

    public int exportFLDRMBR2(TManagerIF tManager, String distPath, String localPath, HRSFileInfo fileInfo);

    public int exportFLDRMBR3(TManagerIF tManager, String distPath, String localPath, HRSFileInfo fileInfo);

    /**
     * Generic export: runs the statement identified by sql_NAME with positional params. The number
     * of entries in params must match the placeholders of that statement.
     */
    public int exportResultSet(TManagerIF tManager, String sql_NAME, List params, String distPath, HRSFileInfo fileInfo);

    /**
     * Collects into fldrList the folders owned by userID.
     */
    public int getOwnedFldrList(TManagerIF tManager, HS_ID userID, List fldrList);

    /**
     * The three methods below share the same shape: authority type, accessor, and an output list.
     * They differ only in which sharing direction or bookmark set is read.
     */
    public int getBookmarkFldrAuths(TManagerIF tManager, byte type, HS_ID accessorID, ArrayList authInfoList);

    public int getAuthSharedByOwner(TManagerIF tManager, byte type, HS_ID accessorID, ArrayList authInfoList);

    public int getAuthSharedTo(TManagerIF tManager, byte type, HS_ID accessorID, ArrayList authInfoList);

    /**
     * Collects member IDs for several folders at once. mbrIDs is output only.
     */
    public int getFldrMbrIDList(TManagerIF tManager, List fldrIDs, int applType, int fldrType, List mbrIDs);

    /**
     * Overload of checkExistFldrMbr that takes fldrType before applType. The single-ID overload
     * above takes applType first, and both are plain ints, so swapped arguments still compile.
     */
    public int checkExistFldrMbr(TManagerIF tManager, int fldrType, int applType, List mbrIDs, BooleanHolder isExist);

    /**
     * Unlike most lookups here, this returns the folder ID as a String instead of a status code.
     * Callers must treat the return value itself as the result.
     */
    public String getFolderID(TManagerIF tManager, HS_ID wsID, int syscode);

    /**
     * Same inputs as getOffsprs in a different order. isItSelf decides whether parFldrID itself is
     * included in aryFolder.
     */
    public int getAllFldrsOfSubTree(TManagerIF tManager, HS_ID parFldrID, HS_ID ownerID, boolean isItSelf, ArrayList aryFolder);

    /**
     * Check if a folder registration link exists.
     *
     * @param tManager Transaction Manager.
     * @param mbrType Registration type.
     * @param fldrType Registration Type - refile
     * @param mbrID ID.
     * @param fldrID Folder ID.
     * @param isExist Registration exists or does not exist.
     * @return Success or failure of the registration check.
     */
    public int checkExistFldrMbr(TManagerIF tManager, int fldrType, int applType, byte mbrType, HS_ID fldrID, HS_ID mbrID, BooleanHolder isExist);

    /**
     * Copies into dstMbrIDs those entries of mbrIDs that already exist as members. mbrIDs is only
     * read.
     */
    public int pickOutExistingFldrMbrList(TManagerIF tManager, int applType, int fldrType, HS_ID ownerID, List mbrIDs, List dstMbrIDs);

    /**
     * Returns the largest sequence number through maxSeq. applID is a String, so it is an input
     * filter, not an output.
     */
    public int getSeqLargestApplID(TManagerIF tManager, HS_ID ownerID, int fldrType, int applType, IntHolder maxSeq, String applID);

    /**
     * ownerID is an output holder filled from the FOLDER row of fldrID.
     */
    public int getOwnerIDbyFldrIDfrFOLDER(TManagerIF tManager, HS_ID fldrID, HS_ID ownerID);

    /**
     * aryResult receives the participant rows for the given member, folder and owner.
     */
    public int getFldrMbrParticipantInfo(TManagerIF tManager, HS_ID mbrID, HS_ID fldrID, HS_ID ownerID, ArrayList aryResult);

    /**
     * Two overloads: one filters by workspace code, the other by a list of parent folder IDs. In
     * both, fldrIDs receives the result.
     */
    public int getFldrIDList(TManagerIF tManager, int applTypeCode, HS_ID ownerID, String wsCode, List fldrIDs);

    public int getFldrIDList(TManagerIF tManager, int applTypeCode, HS_ID ownerID, List fldrIDs, List parFldrIDs);

    /**
     * Returns the existence flag directly, with no separate status code. A failed lookup and a
     * missing folder therefore cannot be told apart from the return value.
     */
    public boolean isExistFolder(TManagerIF manager, HS_ID fldrID);

    /**
     * Retrieve the folder ID to use for querying the folder management in the UIProcessor.
     *
     * @param fldrID Personal folder ID
     * @param manageType It belongs to a user/department (0,1) folder.
     * @param UIType Retrieve the list of department folder to register by UI.
     * @param folderID FOLDER_ID of 「FOLDER」 table
     * @return Whether it was retrieved or not.
     */
    public int getFolderIDByOwnerApplIDFldrYear(HS_ID fldrID, int manageType, HS_ID UIType, String folderID, HS_ID year);

    /**
     * Status code of the approval form existence check, using the fields set in fldrInfo.
     */
    public int isExistApprForm(FldrInfo fldrInfo, TManagerIF tManager);

    /**
     * The int returned is the count itself, not a status code.
     */
    public int getDeptCabinetFldrCnt(TManagerIF tManager, String deptGroupID, HS_ID ownerID);

    /**
     * dataToGet selects what kind of entries are added to infoList for the given member.
     */
    public int getReFileInfosByMbr(TManagerIF tManager, HS_ID ownerID, HS_ID mbrID, byte mbrType, byte fldrType, int applType, int dataToGet, List infoList);
}
