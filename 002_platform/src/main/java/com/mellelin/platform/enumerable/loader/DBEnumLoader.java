/*
 * Loads enum items from one database table: getQuerySql builds a select of six configured columns
 * ordered by type and index, and load runs it, turning each row into a PlainEnumItem grouped into
 * a list per type. The data source and every table and column name must be set before load is
 * called. Rows are read by column position, so the select order and the positions passed to
 * getString and getInt must stay in step.
 */
package com.mellelin.platform.enumerable.loader;

import com.mellelin.platform.enumerable.EnumItem;
import com.mellelin.platform.enumerable.PlainEnumItem;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBEnumLoader implements EnumLoader {
    private static Log log = LogFactory.getLog(DBEnumLoader.class);
    private DataSource dataSource;
    private String tableName;
    private String typeColumnName;
    private String codeColumnName;
    private String nameColumnName;
    private String nameI18NColumnName;
    private String indexColumnName;
    /**
     * Holds a column name like the fields above; it is selected sixth and becomes the item's next
     * type.
     */
    private String nextTypeCode;

    /**
     * Example: table t_enum with columns tp, cd, nm, nm_en, idx, nxt gives "select
     * tp,cd,nm,nm_en,idx,nxt from t_enum order by tp,idx"; a name left unset is appended as the
     * text null.
     */
    public String getQuerySql(){
        StringBuffer sb = new StringBuffer();
        sb.append("select ").
                append(typeColumnName).append(",").
                append(codeColumnName).append(",").
                append(nameColumnName).append(",").
                append(nameI18NColumnName).append(",").
                append(indexColumnName).append(",").
                append(nextTypeCode).
                append(" from ").append(tableName).
                append(" order by ").
                append(typeColumnName).append(",").
                append(indexColumnName);

        return sb.toString();
    }

    @Override
    public Map<String, List<EnumItem>> load() {
        Map<String, List<EnumItem>> result = new HashMap<String, List<EnumItem>>();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try{
            conn = dataSource.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getQuerySql());
            log.debug(
                    new StringBuilder("loaded ").
                            append(rs.getMetaData().getColumnCount()).
                            append(" enum items from db with sql:").
                            append(getQuerySql()).
                            toString()
            );
            // Because the query orders by type then index, each type's list is filled in ascending
            // index order.
            while(rs.next()){
                // Positions 1 to 6 follow the select list; a SQL NULL index comes back from getInt
                // as 0.
                EnumItem item = new PlainEnumItem(
                        rs.getString(1),
                        rs.getString(2),
                        rs.getString(3),
                        rs.getString(4),
                        rs.getInt(5),
                        rs.getString(6)
                );
                if(!result.containsKey(item.getType())){
                    List<EnumItem> ets = new ArrayList<EnumItem>();
                    ets.add(item);
                    result.put(item.getType(), ets);
                }
                else{
                    List<EnumItem> ets = result.get(item.getType());
                    ets.add(item);
                }
            }
        }catch (SQLException e){
            // SQL errors surface as an unchecked IllegalStateException carrying the query text, so
            // callers need no SQLException handling.
            throw new IllegalStateException("Failed to load enums with sql:" + getQuerySql(), e);
        }finally {
            // Resources close in reverse order of opening; a SQLException on close is only
            // printed, so it does not replace the returned map or the exception thrown above.
            try{
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTypeColumnName(String typeColumnName) {
        this.typeColumnName = typeColumnName;
    }

    public void setCodeColumnName(String codeColumnName) {
        this.codeColumnName = codeColumnName;
    }

    public void setNameColumnName(String nameColumnName) {
        this.nameColumnName = nameColumnName;
    }
    
    public void setNameI18NColumnName(String nameI18NColumnName) {
        this.nameI18NColumnName = nameI18NColumnName;
    }

    public void setIndexColumnName(String indexColumnName) {
        this.indexColumnName = indexColumnName;
    }
    
    public void setNextTypeCode(String nextTypeCode) {
		this.nextTypeCode = nextTypeCode;
	}
}
