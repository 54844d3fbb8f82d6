/*
 * Rewrites a server version file under the user's home directory so that two fixed entries carry
 * the current time as a yymmddhhmm stamp. modifyVersion runs the steps in order: readFile parses
 * lines into a name/value map and records their order in keyList, modifyItem overwrites the two
 * entries, and writeFile recreates the file from the map. keyList is instance state shared by
 * readFile and writeFile.
 */
package com.hs.gw.common.ini;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fmanager.util.HDFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class VersionCtrl {

  static Logger logger = Logger.getLogger(VersionCtrl.class);

  final static String DELIMITER = "=";
  final static String MODULE_NAME_HANDYDEF = "handydef.ini";
  final static String MODULE_NAME_VERSION = "Version";
  final static String HEADER = "[modules]";

  /**
   * Names in the order readFile read them, duplicates included; writeFile uses it to keep the
   * file's line order.
   */
  private List keyList = null;

  public VersionCtrl() {

  }

  /**
   * 버전정보를 수정한다.(현재일자기준)
   */
  public int modifyVersion() {

    // Returns writeFile's code (0 or 1003), or 1002 when any step throws, writeFile included.
    int rc = 0;
    try {
      Map versionInfo = readFile(getVersionFilePath());
      modifyItem(versionInfo, new HDDate());
      rc = writeFile(versionInfo, getVersionFilePath());
    } catch (Exception e) {
      // 1002: HOMS_CANNOT_READ_FILE
      rc = 1002;
      EL.DisplayErrorCode(rc, "Can't read file [" + getVersionFilePath() + "]", "[VersionCtrl.modifyVersion]", e);
    }
    return rc;
  }

  /**
   * 버전정보를 읽어들인다.
   * @param path File PathName(Absolute/Full-Path)
   * @return 버전정보.
   * @exception IOException
   */
  public Map readFile(String path) throws IOException {
    BufferedReader br = null;
    FileReader fr = null;
    File f = null;
    Map result = null;
    try {
      f = new File(path);
      result = new HashMap();
      // Reset on every call, so an unreadable file leaves keyList empty and writeFile then falls
      // back to the map's own key order.
      keyList = new ArrayList();
      if (f.canRead()) {
        fr = new FileReader(f);
        br = new BufferedReader(fr);
        String filedata = null;
        while (null != (filedata = br.readLine())) {
          // A repeated name keeps only its last value in the map but enters keyList each time, so
          // writeFile writes it once per occurrence, each with that last value.
          result.put(getName(filedata), getValue(filedata));
          keyList.add(getName(filedata));
        }
      } else {
        logger.debug("[VersionCtrl.readFile] Can't read file " + path);
      }
    } catch (IOException e) {
      EL.DisplayErrorCode(1002, "Can't read file " + path, "[VersionCtrl.readFile]", e);
      throw e;
    } finally {
      if (null != fr) {
        fr.close();
      }
      if (null != br) {
        br.close();
      }
    }
    return result;
  }

  public String getValue(String filedata) {
    // Splits on the last '=': "a=b=c" gives "c"; a line without '=' comes back whole.
    int index = filedata.lastIndexOf(DELIMITER);
    if (0 <= index) {
      return filedata.substring(index + 1, filedata.length());
    }
    return filedata;
  }

  /**
   * "a=b=c" gives "a=b"; a line without '=', such as the header, maps to itself, which is why
   * writeData skips it.
   */
  public String getName(String filedata) {
    int index = filedata.lastIndexOf(DELIMITER);
    if (0 <= index) {
      return filedata.substring(0, index);
    }
    return filedata;
  }

  /**
   * 현재일자를 버전정보(yymmddhhmm)로 반환한다.
   * @param hdate 현재 hdate
   * @return 버전정보(yymmddhhmm)
   */
  public String getVersion(HDDate hdate) {
    // Ten digits, two each for year, month, day, hour and minute; a one-digit part gets a leading
    // zero, so minute 7 becomes "07" and month index 2 becomes "03".
    StringBuffer sb = new StringBuffer();
    sb.append((Integer.toString(hdate.getYear() + 1900)).substring(2, 4));
    String szTmp = Integer.toString(hdate.getMonth() + 1);
    if (szTmp.length() == 1) {
      sb.append("0");
    }
    sb.append(szTmp);
    szTmp = Integer.toString(hdate.getDate());
    if (szTmp.length() == 1) {
      sb.append("0");
    }
    sb.append(szTmp);
    szTmp = Integer.toString(hdate.getHours());
    if (szTmp.length() == 1) {
      sb.append("0");
    }
    sb.append(szTmp);
    szTmp = Integer.toString(hdate.getMinutes());
    if (szTmp.length() == 1) {
      sb.append("0");
    }
    sb.append(szTmp);
    return sb.toString();
  }

  /**
   * 버전정보의 날자를 수정한다.
   */
  public void modifyItem(Map ver, HDDate hdate) {
    // Both entries get the same stamp; put adds an entry when the file had no such name.
    ver.put(MODULE_NAME_HANDYDEF, getVersion(hdate));
    ver.put(MODULE_NAME_VERSION, getVersion(hdate));
  }

  /**
   * 버전정보를 파일로 Write한다.
   * @param ver 버전정보(readFile의 결과와 구조가 동일하다.)
   * @param path File PathName
   * @return 에러코드(0/1003)
   * @exception Exception
   */
  public int writeFile(Map ver, String path)
      throws Exception {

    int rc = 0;
    File f = new File(path);
    if (f.exists()) {
      f.delete();
    }

    HDFile.makeDirectoryWithoutFileName(path);

    BufferedWriter wr = null;
    FileWriter fw = null;
    try {
      fw = new FileWriter(f);
      wr = new BufferedWriter(fw);
      wr.write(HEADER + "\n");
      // Without a recorded order the map's order is used; otherwise only names in keyList are
      // written, so a map entry not read from the file is left out.
      if ((null == keyList) || (0 >= keyList.size())) {
        Iterator it = ver.keySet().iterator();
        while (it.hasNext()) {
          writeData(ver, (String) it.next(), wr);
        }
      } else {
        int iEnd = keyList.size();
        for (int i = 0; i < iEnd; i++) {
          writeData(ver, (String) keyList.get(i), wr);
        }
      }
    } catch (IOException e) {
      // 1003: HOMS_CANNOT_WRITE_FILE
      rc = 1003;
      EL.DisplayErrorCode(rc, "Can't write file [" + path + "]", "[VersionCtrl.writeFile]", e);
    } finally {
      if (null != wr) {
        wr.close();
      }
    }
    return rc;
  }

  private void writeData(Map ver, String name, BufferedWriter wr)
      throws IOException {

    // The header is already written first and stored in the map under its own text, so it is
    // skipped to avoid a second copy.
    if (HEADER.equals(name)) {
      return;
    }

    wr.write(name + DELIMITER + (String) ver.get(name) + "\n");
  }

  /**
   * Server version정보 파일의 Path를 반환한다.
   * @return Server version정보 파일의 Path
   */
  private String getVersionFilePath() {
    return System.getProperty("user.home") + "/hoffice/client/server.ver";
  }

}
