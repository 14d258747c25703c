/*
 * Reads every row of one configured table through a DataSource and groups the rows into lists
 * keyed by type. The table name and the seven column names come from setters and must all be set
 * before load, because getQuerySql joins them directly into the SQL text. Rows are ordered by type
 * and then index, so each list comes out in index order. SQL errors are thrown as
 * IllegalStateException, so no empty or partial map is returned.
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

/**
 * 1、bean的property必须与表结构字段一致
 * 2、该对象是将表数据表现成Map<String,List<EnumItem>> container
 *			key：EnumItem.type
 *			value：容纳同类（EnumItem.type）的EnumItem列表List
 *	@该类与PlainEnumItem：紧耦合
 */
public class DBEnumLoader implements EnumLoader {
	private static Log log = LogFactory.getLog(DBEnumLoader.class);

	private DataSource dataSource;
	private String tableName;
	private String typeColumnName;
	private String codeColumnName;
	private String nameColumnName;
	private String nameI18NColumnName;
	private String nameDeColumnName;
	private String indexColumnName;
	/**
	 * Holds a column name; that column is read seventh and stored as the item's nextType.
	 */
	private String nextTypeCode;	//逻辑上的下一级关联

	public  String getQuerySql(){
		StringBuffer sSql = new StringBuffer();

		// The select order fixes the positions read back in load: type, code, name, nameI18N,
		// nameDe, index, nextType. For example, with table T and columns TY, IX for type and
		// index, the query ends with "from T order by TY,IX".
		sSql.append("select ").append(typeColumnName)
			.append(",").append(codeColumnName)
			.append(",").append(nameColumnName)
			.append(",").append(nameI18NColumnName)
			.append(",").append(nameDeColumnName)
			.append(",").append(indexColumnName)
			.append(",").append(nextTypeCode)
			.append(" from ").append(tableName)
			.append(" order by ").append(typeColumnName)
			.append(",").append(indexColumnName);

		return sSql.toString() ;
	}

	public  Map<String,List<EnumItem>> load() {
		Map<String,List<EnumItem>> result = new HashMap<String,List<EnumItem>>();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try{
			conn = dataSource.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(getQuerySql());
			// getQuerySql is called again for the log text; it returns the same string because the
			// fields have not changed.
			log.debug("loaded "+ rs.getMetaData().getColumnCount() + " enum items from db with sql:"+getQuerySql());
            while ( rs.next() )
            {
            	// Columns are read by position, so they must follow the select order; getInt
            	// returns 0 when the index column is NULL.
            	EnumItem item =  new PlainEnumItem( rs.getString(1),	//type
            					      rs.getString(2),rs.getString(3),rs.getString(4),
            					      rs.getString(5),rs.getInt(6),rs.getString(7));//nextType(下一级type属性)

            	// Because rows arrive sorted, items are appended in index order: rows A/1, A/2,
            	// B/1 give A -> [1, 2] and B -> [1].
            	if(!result.containsKey( item.getType())){	//容器中若无此type，则增加新key，对应的value为新列表
            		List<EnumItem> ets = new ArrayList<EnumItem>();
            		ets.add(item);
            		result.put( item.getType(), ets);
            	}else{
            		List<EnumItem> ets = result.get(item.getType());
            		ets.add(item);
            	}
            }
		}catch (SQLException e){
			throw new IllegalStateException("Failed to load enums with sql:" + getQuerySql(), e);
		}finally{
			try {
				// The resources are closed in the reverse order they were opened.
				if (rs != null) rs.close();
				if (stmt != null) stmt.close();
				if (conn != null) conn.close();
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

	public void setNameDeColumnName(String nameDeColumnName) {
		this.nameDeColumnName = nameDeColumnName;
	}


}
