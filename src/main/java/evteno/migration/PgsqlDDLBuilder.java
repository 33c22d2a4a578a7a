/*
 * Turns JDBC column descriptions into PostgreSQL DDL text and writes it to .sql files. getFieldDDL
 * maps a java.sql.Types code to one per-type method. Each of these returns a fragment shaped "
 * name type[(size)][ not null ][ default '...']". getStartTableDDL, getFieldDDLSeparator and
 * getTableEndedDDL give the text that goes around those fragments. Table text is saved through
 * saveTableDdl and then saveDdl, which share globalBuff and the useNewFilePerTable flag: with the
 * flag off, tables pile up in globalBuff until saveDdl writes one file; with it on, each table
 * gets its own file and saveDdl does nothing.
 */
package evteno.migration;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Types;

import megasoft.util.DDLBuilder;

/**
 * The instance keeps globalBuff between calls, so in single-file mode one instance collects every
 * table of one output file, and saveDdl runs after the last saveTableDdl.
 */
public class PgsqlDDLBuilder implements DDLBuilder{
	/**
	 * The name is the table name plus ".sql", resolved against the process working directory, so
	 * table orders becomes orders.sql there; within this class it is used only in per-table mode.
	 */
	public String getFileName(String table){
	    return table+".sql";
	}
	/**
	 * Holds the joined DDL of the tables saved in single-file mode; saveDdl empties it after
	 * writing, so a second saveDdl on the same instance writes only tables saved since the first.
	 */
	StringBuffer globalBuff = new StringBuffer();
	
	/**
	 * In single-file mode the caller's buffer is moved into globalBuff and reset to empty, so one
	 * StringBuffer can be reused table after table without text repeating. In per-table mode it is
	 * written but left as is, so the caller clears it before the next table. Throws
	 * FileNotFoundException when the file cannot be created.
	 */
	public void saveTableDdl(StringBuffer bf, String table) throws FileNotFoundException{
	    if(!useNewFilePerTable){
	        globalBuff.append(bf.toString());
	        bf.setLength(0);
	    } else{
	        String file = getFileName(table);
	    // FileOutputStream without the append flag truncates an existing file, so saving the same
	    // table twice keeps only the last text; println adds a line separator after the DDL and
	    // PrintWriter encodes with the platform default charset.
	    PrintWriter pw = new PrintWriter(new FileOutputStream(file));
	    pw.println(bf.toString());
	    pw.close();
	    }
	}
	/**
	 * The flag is read at call time, so it must hold the same value it had during the saveTableDdl
	 * calls; text gathered in single-file mode stays in globalBuff if the flag is switched on
	 * before this call.
	 */
	public void saveDdl(String databaseFile) throws FileNotFoundException{
	    if(useNewFilePerTable){
	        return;
	    } else{
	        // The target is truncated, not appended to, and a path that cannot be opened raises
	        // FileNotFoundException before globalBuff is cleared, so the collected DDL stays in
	        // place for another attempt.
	        PrintWriter pw = new PrintWriter(new FileOutputStream(databaseFile));
	        pw.println(globalBuff.toString());
	        globalBuff.setLength(0);
	        pw.close();
	    }
	}
	
	/**
	 * Defaults to false, so a builder that is never configured collects everything for saveDdl.
	 */
	private boolean useNewFilePerTable = false;
	public boolean isUseNewFilePerTable() {
		return useNewFilePerTable;
	}
	public void setUseNewFilePerTable(boolean useNewFilePerTable) {
		this.useNewFilePerTable = useNewFilePerTable;
	}
	/**
	 * The first matching branch wins, and size is passed through unchanged; only the char,
	 * varchar, bit and timestamp builders put it into the type. A code with no branch yields the
	 * text "unknow_ddl_<column>_<code>" instead of an exception, so column data with Types.BLOB
	 * (2004) gives unknow_ddl_data_2004, and the generated script carries that text.
	 */
	public String getFieldDDL(String columnName,int sqlType, int size,
	        boolean nullable, String defaultValue, String desc) {
	    if(sqlType == Types.CHAR){
	        return getCharDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.VARCHAR){
	        return getVarcharDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.INTEGER){
	        return getIntegerDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.DOUBLE){
	        return getDoubleDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.LONGVARCHAR){
	        return getLongVarCharDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.DATE){
	        return getDateDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.BIT){
	        return getBitDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.FLOAT){
	        return getFloatDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.TIME){
	        return getTimeDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.SMALLINT){
	        return getSmallIntDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.NUMERIC){
	        return getNumericDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.BIGINT){
	        return getBigIntDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.TINYINT){
	        return getTinyIntDdl(columnName,size, nullable, defaultValue, desc);
	    }
        else if(sqlType == Types.OTHER){
	    	return getOtherDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.SQLXML){
	    	// Of the builders that follow getFieldDDLSeparator, only getXmlDdl is dispatched from
	    	// here; the rest are reached by direct calls.
	    	return getXmlDdl(columnName,size, nullable, defaultValue, desc);
	    }else if(sqlType == Types.TIMESTAMP || sqlType == 11){
	    	// type code 11 is treated as a timestamp as well
	    	return getTimeStampDdl(columnName,size, nullable, defaultValue, desc);
	    }
	    else{
	        return "unknow_ddl_"+columnName+"_"+sqlType;
	    }
	    
	}
	public String getCharDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" char(").append(size).
	            append(")").append((nullable?"":" not null ")); 
	            // The default is always wrapped in single quotes, so numeric defaults are also
	            // quoted literals.
	            if(defaultValue != null){
	                // Each embedded single quote is doubled. For example, ("code", 3, false,
	                // "it's") gives " code char(3) not null  default 'it''s'".
	                bf.append(" default '").append(defaultValue.replace("'", "''") +"'");
	            }
	            return bf.toString();
	}
	
	/**
	 * ("name", 40, false, "n/a") gives " name varchar(40) not null  default 'n/a'", with two
	 * spaces because " not null " ends in one and " default" begins with one; a nullable column
	 * gives " name varchar(40) default 'n/a'".
	 */
	public String getVarcharDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" varchar(").append(size).
	    				append(")").append((nullable?"":" not null ")); 
	    if(defaultValue != null){
	        bf.append(" default '").append(defaultValue.replace("'", "''") +"'");
	    }
	    return bf.toString();
	}
	/**
	 * size is ignored, and the default is quoted but not escaped: "0" becomes default '0', which
	 * PostgreSQL casts to integer. Defaults passed here and to the builders below must not hold a
	 * single quote, since only the char, varchar and text builders double them.
	 */
	public String getIntegerDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" integer").
	            append(nullable?"":" not null "); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue +"'");
	            }
	            return bf.toString();
	}
	/**
	 * JDBC DOUBLE maps to the 8-byte float8, and so does FLOAT (double precision) below.
	 */
	public String getDoubleDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" float8").append((nullable?"":" not null ")); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue +"'");
	            }
	            return bf.toString();
	}
	
	/**
	 * LONGVARCHAR becomes unbounded text, so size is ignored; like char and varchar, it doubles
	 * quotes in the default.
	 */
	public String getLongVarCharDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" text").
	            append((nullable?"":" not null ")); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue.replace("'", "''") +"'");
	            }
	            return bf.toString();
	}
	/**
	 * The default is always a quoted literal, so PostgreSQL must be able to read the given text as
	 * a date; an expression cannot be written through this method.
	 */
	public String getDateDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" date").
	            append((nullable?"":" not null ")); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue +"'");
	            }
	            return bf.toString();
	}
	/**
	 * size becomes the bit length, so size 1 gives bit(1), and a default of 1 becomes default '1'.
	 */
	public String getBitDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" bit(").append(size).
	    				append(")").
	            append((nullable?"":" not null ")); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue +"'");
	            }
	            return bf.toString();
	}
	/**
	 * FLOAT gets the same float8 as DOUBLE, so both codes give identical fragments for equal
	 * arguments.
	 */
	public String getFloatDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" float8").
	            append((nullable?"":" not null ")); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue +"'");
	            }
	            return bf.toString();
	}
	/**
	 * Unlike timestamp, no precision is written, so size is ignored and the column keeps
	 * PostgreSQL's default time precision.
	 */
	public String getTimeDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" time").
	            append((nullable?"":" not null ")); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue +"'");
	            }
	            return bf.toString();
	}
	/**
	 * SMALLINT is widened to int, the 4-byte integer, so every source value fits but the column is
	 * larger than smallint.
	 */
	public String getSmallIntDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" int").
	            append((nullable?"":" not null ")); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue +"'");
	            }
	            return bf.toString();
	}
	/**
	 * numeric is written without precision or scale, so size is dropped and the column takes any
	 * precision PostgreSQL allows.
	 */
	public String getNumericDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" numeric").
	            append((nullable?"":" not null ")); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue +"'");
	            }
	            return bf.toString();
	}
	/**
	 * bigint takes no length, so size is ignored.
	 */
	public String getBigIntDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" bigint").
	            append((nullable?"":" not null ")); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue +"'");
	            }
	            return bf.toString();
	}

	/**
	 * Like SMALLINT, TINYINT is widened to the 4-byte int.
	 */
	public String getTinyIntDdl(String columnName,int size, boolean nullable,
	        String defaultValue, String desc) {
	    StringBuffer bf = new StringBuffer();
	    bf.append(" ").append(columnName).append(" int").
	            append((nullable?"":" not null ")); 
	            if(defaultValue != null){
	                bf.append(" default '").append(defaultValue +"'");
	            }
	            return bf.toString();
	}

	/**
	 * size is written as the fractional-seconds precision, so size 3 gives timestamp(3);
	 * PostgreSQL allows 0 to 6 there. getFieldDDL also sends type code 11 here.
	 */
	public String getTimeStampDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" timestamp(").append(size)
				  .append(")").
				append((nullable?"":" not null ")); 
		if(defaultValue != null){
			bf.append(" default '").append(defaultValue +"'");
		}
		return bf.toString();
	}
	/**
	 * Types.OTHER, a type PostgreSQL does not name, is emitted as text.
	 */
	public String getOtherDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
	  StringBuffer bf = new StringBuffer();
	  bf.append(" ").append(columnName).append(" text").
	      append((nullable?"":" not null ")); 
	      if(defaultValue != null){
	          bf.append(" default '").append(defaultValue +"'");
	      }
	      return bf.toString();
	}
	/**
	 * Any tableType other than "table" in any letter case yields create view, and a null tableType
	 * throws NullPointerException. No opening parenthesis is added, unlike getStartTableDDL.
	 */
	public String getTabledDDL(String tableName,String tableType) {
	    if(tableType.compareToIgnoreCase("table")==0){
	        return "create table "+tableName+" ";
	    }else{
	        return "create view "+tableName+" ";
	    }
	}
	/**
	 * Closes the column list and ends with the platform line separator, while getFieldDDLSeparator
	 * always uses "\n"; the two differ on platforms whose separator is not "\n".
	 */
	public String getTableEndedDDL() {
	    return ");"+System.getProperty("line.separator");
	}
	/**
	 * Makes the same case-insensitive table or view choice as getTabledDDL, but also opens the
	 * column list. With "t" and "TABLE" it gives "create table t ("; adding " id integer", ",\n",
	 * " name varchar(40)" and getTableEndedDDL gives "create table t ( id integer,\n name
	 * varchar(40));" plus the line separator.
	 */
	public String getStartTableDDL(String table, String type) {
	    if(type.compareToIgnoreCase("table")==0){
	        return "create table "+table+" (";
	    }else{
	        return "create view "+table+" (";
	    }
	}
	/**
	 * Goes between column fragments; since each fragment starts with a space, every new line
	 * begins with one.
	 */
	public String getFieldDDLSeparator() {
	    return ",\n";
	}
	
	
	
	
	
	
	
	/**
	 * serial8 is PostgreSQL's 8-byte auto-incrementing integer; these PostgreSQL-named builders
	 * keep the same fragment shape as the JDBC ones.
	 */
	public String getBigSerialDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" serial8").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	/**
	 * size becomes the maximum bit length, so size 8 gives varbit(8).
	 */
	public String getBitVaryingDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" varbit(").append(size).
		append(")").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	/**
	 * A default such as true becomes default 'true', which PostgreSQL reads as a boolean literal.
	 */
	public String getBooleanDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" bool").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getBoxDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" box").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	/**
	 * bytea takes no length, so size is ignored.
	 */
	public String getByteADdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" bytea").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getCircleDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" circle").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getInetDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" inet").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	/**
	 * size becomes the seconds precision of the interval, so size 0 gives interval(0), whole
	 * seconds only.
	 */
	public String getIntervalDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" interval(").append(size).
		append(")").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getLineDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" line").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getLsegDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" lseg").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}

	public String getMacAddrDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" macaddr").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getMoneyDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" money").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getPathDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" path").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getPointDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" point").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getPolygonDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" polygon").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	/**
	 * real is the 4-byte float, narrower than the float8 used for FLOAT and DOUBLE.
	 */
	public String getRealDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" real").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	/**
	 * serial is the 4-byte counterpart of serial8 in getBigSerialDdl.
	 */
	public String getSerialDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" serial").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	/**
	 * size is the fractional-seconds precision, as in getTimeStampDdl, but with time zone: size 3
	 * gives timestamptz(3).
	 */
	public String getTimeStampzDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" timestamptz(").append(size).
		append(")").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	/**
	 * Unlike getTimeDdl, which writes no precision, this puts size in parentheses, so size 2 gives
	 * timetz(2).
	 */
	public String getTimetzDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" timetz(").append(size).
		append(")").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getTsQueryDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" tsquery").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getTsVectorDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" tsvector").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	public String getTxidSnapshotDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" txid_snapshot").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	/**
	 * A default here is quoted as-is, so it must be uuid text that PostgreSQL can parse.
	 */
	public String getUuidDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" uuid").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	/**
	 * Reached from getFieldDDL for Types.SQLXML; size is ignored and the default is quoted without
	 * escaping.
	 */
	public String getXmlDdl(String columnName,int size, boolean nullable,
			String defaultValue, String desc) {
		StringBuffer bf = new StringBuffer();
		bf.append(" ").append(columnName).append(" xml").
				append((nullable?"":" not null ")); 
				if(defaultValue != null){
					bf.append(" default '").append(defaultValue +"'");
				}
				return bf.toString();
	}
	
	}
