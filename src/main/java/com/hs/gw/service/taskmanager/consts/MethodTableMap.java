/*
 * Holds sixteen shared static tables, each mapping an Integer task id to an ordered MethodDef
 * array (a method name plus an invoke-later flag), and fills them from an XML task definition
 * file. At class load, loadTaskDefinitions reads the file named by a system property. For each
 * table it finds the taskgroup element whose id is that table's ProcNameConst name and adds one
 * entry per task child. serializeToFile does the reverse, writing every table as
 * taskgroups/taskgroup/task/method elements with the same attribute names, so its output has the
 * shape the loader reads.
 */
package com.hs.gw.service.taskmanager.consts;

import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.ElementImpl;
import com.hs.frmwk.xml.dom.Parser;
import com.hs.frmwk.xml.dom.ParserImpl;
import com.hs.frmwk.xml.dom.Serializer;
import com.hs.frmwk.xml.dom.SerializerImpl;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.service.taskmanager.bizproc.MethodDef;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class MethodTableMap implements ApprConst, MethodConst, ProcNameConst
{

	static Logger logger = Logger.getLogger(MethodTableMap.class);

	/**
	 * Resolves to "com.hs.gw.service.taskmanager.consts.MethodTableMap.taskDefPath", the system
	 * property that must hold the definition file path before this class is first used.
	 */
	public final static String TASK_DEF_PATH_KEY = new StringBuffer().append(MethodTableMap.class.getName()).append(".taskDefPath").toString();
	/**
	 * Each table here maps an Integer task id to a MethodDef[] in file order, and is filled from
	 * the group whose id is the equally named ProcNameConst string; for example, procDraftTable
	 * comes from taskgroup id 'procDraftTable'.
	 */
	public static HashMap procDraftTable = new HashMap();

	public static HashMap procApprovalTable = new HashMap();

	public static HashMap procAgreeTable = new HashMap();

	
	public static HashMap procHooYulTable = new HashMap();
	
	public static HashMap procModifyLineTable = new HashMap();

	public static HashMap procExamTable = new HashMap();

	public static HashMap procCurMethodTable = new HashMap();

	public static HashMap procNextMethodTable = new HashMap();

	public static HashMap procRejectMethodTable = new HashMap();

	public static HashMap procCancelSignerMethodTable = new HashMap();

	public static HashMap procCancelDrafterMethodTable = new HashMap();

	public static HashMap procAgreeMethodTable = new HashMap();

	public static HashMap procModifyLineMethodTable = new HashMap();

	public static HashMap procCompleteMethodTable = new HashMap();

	public static HashMap procCheckCancelConditionMethodTable = new HashMap();

	public static HashMap procMsgHubMethodTable = new HashMap();
	
	static
	{
		// If the property is unset, the path is not a file, or parsing fails, the tables keep what
		// they held (empty on this first run), and only a fatal log records it.
		loadTaskDefinitions();
	}

	/**
	 * Public, so callers can run it again to reload. With no locking, a reader running during a
	 * reload can see a table that was just cleared or is only partly refilled.
	 */
	public static void loadTaskDefinitions() {
        String path = System.getProperty(TASK_DEF_PATH_KEY);

        if (null != path) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                FileReader fr = null;
                BufferedReader br = null;
                try {
                    fr = new FileReader(file);
                    br = new BufferedReader(fr);

                    Parser parser = new ParserImpl();
                    parser.parse(br);
                    Element root = parser.getDocumentElement();

                    // Each call touches only its own table, so their order does not matter. A
                    // group absent from the file leaves its table cleared and empty.
                    addTasksToTable(root, DRAFTCTRL_PROCDRAFT, procDraftTable);
                    addTasksToTable(root, APPRCTRL_PROCAPPR, procApprovalTable);
                    addTasksToTable(root, APPRCTRL_PROCAGREE, procAgreeTable);
                    addTasksToTable(root, APPRCTRL_PROCHOOYUL, procHooYulTable);
                    addTasksToTable(root, APPRCTRL_PROCMODIFYLINE, procModifyLineTable);
                    addTasksToTable(root, EXAMCTRL_PROCEXAM, procExamTable);

                    addTasksToTable(root, APPRLINE_PROCCURRSIGNER, procCurMethodTable);
                    addTasksToTable(root, APPRLINE_PROCNEXTSIGNER, procNextMethodTable);
                    addTasksToTable(root, APPRLINE_PROCREJECT, procRejectMethodTable);
                    addTasksToTable(root, APPRLINE_PROCCANCELSIGNER, procCancelSignerMethodTable);
                    addTasksToTable(root, APPRLINE_PROCCANCELDRAFTER, procCancelDrafterMethodTable);
                    addTasksToTable(root, APPRLINE_PROCAGREE, procAgreeMethodTable);
                    addTasksToTable(root, APPRLINE_PROCMODIFYLINE, procModifyLineMethodTable);
                    addTasksToTable(root, COMPLETE_PROCCOMPLETE, procCompleteMethodTable);
                    addTasksToTable(root, MSGHUB_PROC, procMsgHubMethodTable);
                    addTasksToTable(root, CHECK_CANCEL, procCheckCancelConditionMethodTable);
                } catch (Exception e) {
                    // Reaches here only for failures in opening or parsing the file, since
                    // addTasksToTable catches its own errors; so one bad group never stops the
                    // groups after it.
                    logger.fatal(new StringBuffer().append("Cannot parse task definition file: ").append(file).toString(), e);
                } finally {
                    // Each close ignores its own failure so the other close still runs.
                    if (null != br)
                        try {
                            br.close();
                        }
                        catch (Exception ex) {
                        }
                    if (null != fr)
                        try {
                            fr.close();
                        }
                        catch (Exception ex1) {
                        }
                }
            }
            else {
                logger.fatal("Cannot find the task definition file path!");
            }
        }
        else
            logger.fatal("Cannot find the task definition file path!");
    }

	private static void addTasksToTable(Element root, String groupName, Map table) {
        try {
            table.clear();
            Element taskGroup = XPathUtil.selectSingleElement(root, new StringBuffer().append("taskgroup[@id='").append(groupName).append("']").toString());
            if (null != taskGroup) {
                int childCount = taskGroup.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    Element task = taskGroup.childAt(i);
                    // Task ids must be integers. A task that repeats an id replaces the earlier
                    // entry, because HashMap.put keeps only the last value.
                    Integer key = new Integer(task.getIntAttribute("id"));

                    int methodCount = task.getChildCount();

                    MethodDef[] value = new MethodDef[methodCount];
                    for (int j = 0; j < methodCount; j++) {
                        Element method = task.childAt(j);
                        // invokeLater is true only for the exact string "true"; a missing
                        // attribute or any other spelling gives false.
                        value[j] = new MethodDef(method.getAttribute("name"), "true".equals(method.getAttribute("invokeLater")));
                    }
                    table.put(key, value);
                }
            }
        } catch (Exception e) {
            logger.error("Error during addTasksToTable.", e);
        }
    }

	/**
	 * Writes one task element per table entry. Task order follows HashMap iteration, not the
	 * file's original order, but method order within a task is kept.
	 */
	private static void addTaskElementsToGroup(Element group, Map table) {
        Iterator it = table.keySet().iterator();
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            MethodDef[] value = (MethodDef[]) table.get(key);

            Element task = new ElementImpl("task");

            task.setAttribute("id", key.intValue());

            // A null array is written as a task with no methods, which reloads as an empty
            // MethodDef array.
            int valueLen = (null == value) ? 0 : value.length;
            for (int i = 0; i < valueLen; i++) {
                Element method = new ElementImpl("method");

                String methodName = value[i].getName();
                boolean invokeLater = value[i].isLateInvoking();

                method.setAttribute("name", methodName);
                method.setAttribute("invokeLater", invokeLater ? "true" : "false");

                task.addChild(method);
            }
            group.addChild(task);
        }
    }

	/**
	 * Uses the ProcNameConst name as the group id so that addTasksToTable finds this group again
	 * on reload.
	 */
	private static void addGroupElementToRoot(Element root, String groupId, Map table) {
        Element group = new ElementImpl("taskgroup");
        group.setAttribute("id", groupId);

        addTaskElementsToGroup(group, table);
        root.addChild(group);
    }

	/**
	 * Always writes all sixteen groups; an empty table becomes an empty taskgroup, which reloads
	 * as an empty table. Errors are only printed and never reach the caller.
	 */
	public static void serializeToFile(File file) {
        HashMap map = null;

        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            Element root = new ElementImpl("taskgroups");
            addGroupElementToRoot(root, DRAFTCTRL_PROCDRAFT, procDraftTable);
            addGroupElementToRoot(root, APPRCTRL_PROCAPPR, procApprovalTable);
            addGroupElementToRoot(root, APPRCTRL_PROCAGREE, procAgreeTable);
            addGroupElementToRoot(root, APPRCTRL_PROCHOOYUL, procHooYulTable);
            addGroupElementToRoot(root, APPRCTRL_PROCMODIFYLINE, procModifyLineTable);
            addGroupElementToRoot(root, EXAMCTRL_PROCEXAM, procExamTable);

            addGroupElementToRoot(root, APPRLINE_PROCCURRSIGNER, procCurMethodTable);
            addGroupElementToRoot(root, APPRLINE_PROCNEXTSIGNER, procNextMethodTable);
            addGroupElementToRoot(root, APPRLINE_PROCREJECT, procRejectMethodTable);
            addGroupElementToRoot(root, APPRLINE_PROCCANCELSIGNER, procCancelSignerMethodTable);
            addGroupElementToRoot(root, APPRLINE_PROCCANCELDRAFTER, procCancelDrafterMethodTable);
            addGroupElementToRoot(root, APPRLINE_PROCAGREE, procAgreeMethodTable);
            addGroupElementToRoot(root, APPRLINE_PROCMODIFYLINE, procModifyLineMethodTable);
            addGroupElementToRoot(root, COMPLETE_PROCCOMPLETE, procCompleteMethodTable);
            addGroupElementToRoot(root, MSGHUB_PROC, procMsgHubMethodTable);
            addGroupElementToRoot(root, CHECK_CANCEL, procCheckCancelConditionMethodTable);

            // The file is opened only after the whole tree is built, so a failure while building
            // leaves any existing file untouched.
            fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            Serializer ser = new SerializerImpl();
            ser.serialize(bw, root);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (null != bw)
                try {
                    bw.close();
                }
                catch (Exception ex) {
                }
            if (null != fw)
                try {
                    fw.close();
                }
                catch (Exception ex1) {
                }
        }
    }
	
}
