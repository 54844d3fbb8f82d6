/*
 * Caches one JDBC connection per JNDI data source name. getConnection calls openConnection, which
 * looks the name up and opens a connection only when the map has none for it, so repeated calls
 * return the same connection. Closing goes through the map by position using dataSourceNames, so
 * names registered with setDataSourceNames must match the connections that were opened. The
 * closeConnection overloads return 0 on success or 20000 plus the driver's SQL error code.
 */
package com.hs.gw.ext.msghub.bizproc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/*
 * SQL Command 와 Bean Shell Command를 수행하기 위한 DB Connection을 관리해 주는 Class
 */
public class DataManager {
	static Logger logger = Logger.getLogger(DataManager.class);
	
	public Connection cn = null;
	protected static DataSource ds = null;
	
	List dataSourceNames = new ArrayList();
	
	HashMap connectionMap = new HashMap();
	
	//configure 함수를 별도로 구현하여 설정함.
	public void configure() {
	}

	public void setDataSourceNames(String dataSourceNames) {
		this.dataSourceNames.add(dataSourceNames);
	}

    public void openConnection(String dsName) throws Exception
    {
        try
        {
			InitialContext ctx = new InitialContext();
			if(logger.isDebugEnabled())
			{
				logger.debug("InitialContext 후에");
			}
            // Only the first request for a name does a lookup and opens a connection; later
            // requests reuse the cached one.
            if(connectionMap.get(dsName) == null)
            {
                try
                {
                    DataSource ds = (DataSource)ctx.lookup(dsName);
					if(logger.isDebugEnabled())
					{
						logger.debug("ds :" + ds);
					}
                    connectionMap.put(dsName, ds.getConnection());
                }
                catch(Exception e)
                {
					logger.error("[DBConnectionManager] openConnection() Error : Cannot look up " + dsName + " ! ",e);
                    throw e;
                }
            }
        }
        catch(Exception e)
        {
            logger.error("[DBConnectionManager] openConnection() Error : ", e);
            // Rethrows so callers see the lookup or connection failure; a failed lookup is logged
            // by both handlers before it reaches the caller.
            throw e;
        }
    }
    
    public Connection getConnection(String dsName) throws Exception	{
    	openConnection(dsName);
    	
    	return (Connection)connectionMap.get(dsName);
   
    }

	public int closeConnection() {
		int rc = 0;
		Connection con = null;

		try {
			if (connectionMap != null && connectionMap.size() > 0) {

				// The bound is the number of cached connections, but each key comes from
				// dataSourceNames by index, so two open connections need at least two registered
				// names. A missing index throws IndexOutOfBoundsException, which this catch does
				// not handle.
				for(int i=0;i < connectionMap.size(); i++) {
					con = (Connection)connectionMap.get(dataSourceNames.get(i));
					
					if (con != null) {
						con.close();
						con = null;
					}
				}

			}
		} catch (SQLException e) {
			// A SQLException ends the loop early; for example, driver code 17 gives 20017.
			rc = 20000 + e.getErrorCode();
			logger.error("[TManager] closeConnection() error : " + e.getMessage(), e);
		}

		return rc;
	}
	
	public int closeConnection(ResultSet rs, PreparedStatement pstmt) {
		// The finally step always replaces rc with the result of closeConnection(), so the value
		// returned reflects closing the cached connections, and a statement-close error is only
		// logged.
		int rc = 3000;
		
		try {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			
			if (pstmt != null) {
				pstmt.clearParameters();
				pstmt.close();
				pstmt = null;
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[TManager] closeConnection() error : " + e.getMessage(), e);
		} finally {
			rc = closeConnection();
		}
		
		return rc;
	}
	
	public int closeConnection(PreparedStatement pstmt) {
		// As in the two-argument form, the finally step decides the returned code.
		int rc = 3000;
		
		try {
			if (pstmt != null) {
				pstmt.clearParameters();
				pstmt.close();
				pstmt = null;
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			logger.error("[TManager] closeConnection() error : " + e.getMessage(), e);
		} finally {
			rc = closeConnection();
		}

		return rc;
	}
}
