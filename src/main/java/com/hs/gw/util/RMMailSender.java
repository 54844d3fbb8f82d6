/*
 * Sends a mail message by writing files into a shared ext directory. Callers set the sender,
 * recipients, subject, body and attachments, then call send. send writes the body file, hands each
 * attachment to FileUtils.renameTo under a name tied to the message, writes a key=value descriptor
 * that lists them, and last creates an empty file with the descriptor's name in the snap
 * subdirectory. The directory comes from a system property or a default under the groupware home,
 * and setRmExtPath keeps the snap path in step with it.
 */
package com.hs.gw.util;

import com.hs.frmwk.hnet.util.NumberUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RMMailSender
{
    private static final String adminUserId = "000000001";
    private final DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Pads to 14 digits with leading zeros, so 42 becomes 00000000000042.
     */
    private final NumberFormat numFormat = new DecimalFormat("00000000000000");
    
    /**
     * Appended as an int, so the descriptor file name starts with "2".
     */
    private static final int RM_MSG_TYPE_MAIL = 0x02;
    private static final int RM_APP_TYPE_MAIL = 0x01;
    
    /**
     * Defaults to jhoms.user.home plus "hip"; the static block below replaces the whole value when
     * bizflow.gw.home is set.
     */
    private static String groupwareHomePath = System.getProperty("jhoms.user.home") + File.separator + "hip";
    static
    {
        String prop = System.getProperty("bizflow.gw.home");
        if (null != prop)
        {
            groupwareHomePath = prop;
        }
    }
    
    /**
     * The static block runs before instance initializers, so a bizflow.gw.home override already
     * counts in this default; jhoms.system.sanc_ext_path, when set, takes precedence over both.
     */
    private String rmExtPath = System.getProperty("jhoms.system.sanc_ext_path",
                                                 groupwareHomePath + File.separatorChar + "data" + File.separatorChar + "ext");
    /**
     * Worked out once per object; setRmExtPath recomputes it so the two paths stay paired.
     */
    private String rmExtSnapPath = new StringBuffer(rmExtPath).append(File.separatorChar).append("snap").toString();
    
    private String senderId = null;
    private String senderEmpCode = null;
    private String communityId = "001000000";
    private String subject = "";
    private String[] toList = null;
    /**
     * Cached by setToList; send refuses to run while it is 0, which includes an empty array.
     */
    private int toListSize = 0;
    private String content = "";
    /**
     * attachmentNames and attachmentFiles are filled together by addAttachment, so entry i of one
     * pairs with entry i of the other, and attachmentCount equals their size.
     */
    private ArrayList attachmentNames = null;
    private ArrayList attachmentFiles = null;
    private int attachmentCount = 0;
    /**
     * Charset for both the body and descriptor files.
     */
    private String outEncoding = "UTF-8";
    
    public RMMailSender()
    {
    }
   
    public void setOutEncoding(String encoding)
    {
        outEncoding = encoding;
    }

    public void send() throws IOException
    {
    	// senderId wins; senderEmpCode is used only when senderId is null.
    	String senderInfo = (null != senderId)? senderId: senderEmpCode;
        
        if (null == senderInfo)
            throw new RuntimeException("Sender ID or Sender EmpCode is not set!");
        if (0 == toListSize)
            throw new RuntimeException("No recipient has been set!");
        
        String msgInfoFileName = null;
        String msgBodyFileName = null;
        
        String now = dateFormat.format(new Date());
        // The same zero-padded number goes into both the descriptor and body names, which ties the
        // two files together.
        String rndStr = numFormat.format(NumberUtils.getRandomAsBigInteger(45).longValue());

        StringBuffer sbuf = new StringBuffer(33);
        // Yields "2_" + timestamp + "_" + 14 digits + ".msg".
        sbuf.append(RM_MSG_TYPE_MAIL).append('_').append(now).append('_').append(rndStr).append(".msg");
        msgInfoFileName = sbuf.toString();
        
        sbuf.delete(0, sbuf.length());
        // The body name is "0" + timestamp + "_" + the same digits with no extension; the
        // descriptor points to it through BODY_PHY_FILE_NAME.
        sbuf.append('0').append(now).append('_').append(rndStr);
        msgBodyFileName = sbuf.toString();
        
        File rmExtDir = new File(rmExtPath);
        File rmExtSnapDir = new File(rmExtSnapPath);
        // Both directory checks run before any file is written, so a missing ext directory leaves
        // nothing behind; only snap is created on demand.
        if (! rmExtDir.isDirectory())
        {
            throw new RuntimeException("RM ext directory doesn't exist: " + rmExtDir);
        }
        if (! rmExtSnapDir.isDirectory() && (! rmExtSnapDir.mkdirs()))
        {
            throw new RuntimeException("RM ext/snap directory doesn't exist: " + rmExtSnapDir);
        }

        int i = 0;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        OutputStreamWriter osw = null;
        PrintWriter pw = null;

        try
        {
            File msgBodyFile = new File(rmExtDir, msgBodyFileName);
            fos = new FileOutputStream(msgBodyFile);
            bos = new BufferedOutputStream(fos);
            osw = new OutputStreamWriter(bos, outEncoding);
            pw = new PrintWriter(osw);
            pw.print(content);
            pw.flush();
        }
        catch (IOException e)
        {
            throw e;
        }
        finally
        {
            // Each stream closes in its own try, so a failure on one wrapper still lets the rest
            // close; nulling them stops the next block's finally from closing these old streams if
            // a new constructor throws.
            if (null != pw)
            {
                try
                {
                    pw.close();
                    pw = null;
                }
                catch (Exception ignore)
                {
                    // ignoring...
                }
            }
            if (null != osw)
            {
                try
                {
                    osw.close();
                    osw = null;
                }
                catch (Exception ignore)
                {
                    // ignoring...
                }
            }
            if (null != bos)
            {
                try
                {
                    bos.close();
                    bos = null;
                }
                catch (Exception ignore)
                {
                    // ignoring...
                }
            }
            if (null != fos)
            {
                try
                {
                    fos.close();
                    fos = null;
                }
                catch (Exception ignore)
                {
                    // ignoring...
                }
            }
        }
        
        ArrayList destAttachFiles = null;
        
        // Attachments are placed in the ext directory before the descriptor is written, so every
        // file it lists is already there.
        for (i = 0; i < attachmentCount; ++i)
        {
            // Created only when there is an attachment; with none it stays null and the descriptor
            // loop below never reads it.
            if (null == destAttachFiles)
            {
                destAttachFiles = new ArrayList();
            }
            File attach = (File)attachmentFiles.get(i);
            // Attachment 0 named "report.pdf" becomes "0ATT_0_" + descriptor name + ".pdf".
            String destFileName = new StringBuffer("0ATT_").append(i).append('_').append(msgInfoFileName)
                                                           .append(getExtension(attach)).toString();
            File dest = new File(rmExtDir, destFileName);
            
            com.hs.frmwk.hnet.util.FileUtils.renameTo(attach, dest);
            
            destAttachFiles.add(dest);
        }
        
        try
        {
            // The descriptor is written after the body and attachments are in place.
            File msgBodyFile = new File(rmExtDir, msgInfoFileName);
            fos = new FileOutputStream(msgBodyFile);
            bos = new BufferedOutputStream(fos);
            osw = new OutputStreamWriter(bos, outEncoding);
            pw = new PrintWriter(osw);
            
            pw.print("APP=");
            pw.println(RM_APP_TYPE_MAIL);
            pw.print("SENDER_ID=");
            pw.println(senderInfo);
            pw.print("COMMUNITY_ID=");
            // A null community id or subject is written as an empty value.
            pw.println(null != communityId? communityId: "");
            pw.print("SUBJECT=");
            pw.println(null != subject? subject: "");
            pw.print("TO_ID=");
            // Recipients {"a","b"} are written as "a;b".
            pw.println(com.hs.frmwk.util.StringUtils.join(toList, ";"));
            pw.print("BODY_PHY_FILE_NAME=");
            pw.println(msgBodyFileName);
            pw.print("ATT_CNT=");
            pw.println(attachmentCount);
            // ATTN_i holds the caller's display name and ATTP_i the renamed file's name for the
            // same index, e.g. ATTN_0=report.pdf with ATTP_0=0ATT_0_...pdf.
            for (i = 0; i < attachmentCount; ++i)
            {
                String name = (String)attachmentNames.get(i);
                File attachment = (File)destAttachFiles.get(i);
                pw.print(new StringBuffer("ATTN_").append(i).append('=').toString());
                pw.println(name);
                pw.print(new StringBuffer("ATTP_").append(i).append('=').toString());
                pw.println(attachment.getName());
            }
            
            pw.flush();
        }
        catch (IOException e)
        {
            throw e;
        }
        finally
        {
            if (null != pw)
            {
                try
                {
                    pw.close();
                    pw = null;
                }
                catch (Exception ignore)
                {
                    // ignoring...
                }
            }
            if (null != osw)
            {
                try
                {
                    osw.close();
                    osw = null;
                }
                catch (Exception ignore)
                {
                    // ignoring...
                }
            }
            if (null != bos)
            {
                try
                {
                    bos.close();
                    bos = null;
                }
                catch (Exception ignore)
                {
                    // ignoring...
                }
            }
            if (null != fos)
            {
                try
                {
                    fos.close();
                    fos = null;
                }
                catch (Exception ignore)
                {
                    // ignoring...
                }
            }
        }
        
        // empty marker file in the snap directory signals the message is complete
        try
        {
            File msgInfoSnapFile = new File(rmExtSnapDir, msgInfoFileName);
            fos = new FileOutputStream(msgInfoSnapFile);
            // Closing at once leaves a zero-length file; this step runs only after the descriptor
            // stream has closed.
            fos.close();
        }
        catch (IOException e)
        {
            throw e;
        }
        
    }

    public void setRmExtPath(String path)
    {
        rmExtPath = path;
        // Keeps snap as a child of the new path.
        rmExtSnapPath = new StringBuffer(rmExtPath).append(File.separatorChar).append("snap").toString();
    }
    
    public String getRmExtPath()
    {
        return rmExtPath;
    }
    
    public void setSenderId(String senderId)
    {
        this.senderId = senderId;
    }
    
    public String getSenderId()
    {
        return senderId;
    }
 
    public void setSenderEmpCode(String senderEmpCode)
    {
        this.senderEmpCode = senderEmpCode;
    }
    
    public String getSenderEmpCode()
    {
        return senderEmpCode;
    }
    
    public void setCommunityId(String communityId)
    {
        this.communityId = communityId;
    }
    
    public String getCommunityId()
    {
        return communityId;
    }
    
    public void setSubject(String subject)
    {
        this.subject = subject;
    }
    
    public String getSubject()
    {
        return subject;
    }
    
    public void setToList(String[] toList)
    {
        this.toList = toList;
        // A null array throws NullPointerException here.
        toListSize = this.toList.length;
    }
    
    public String[] getToList()
    {
        return toList;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public String getContent()
    {
        return content;
    }
    
    public void addAttachment(File attachment)
    {
        // Uses the file's own name as the display name.
        addAttachment(attachment, attachment.getName());
    }
    public void addAttachment(File attachment, String attachmentName)
    {
        if (null == attachmentNames)
        {
            attachmentNames = new ArrayList();
        }
        if (null == attachmentFiles)
        {
            attachmentFiles = new ArrayList();
        }
        attachmentNames.add(attachmentName);
        attachmentFiles.add(attachment);
        ++attachmentCount;
    }
    
    private String getExtension(File f)
    {
        String name = f.getName();
        
        // Keeps everything from the last dot on, so "a.tar.gz" gives ".gz"; a name with no dot
        // gives "".
        int offset = name.lastIndexOf('.');
        if (-1 != offset)
        {
            return name.substring(offset);
        }
        
        return "";
    }
    
}
