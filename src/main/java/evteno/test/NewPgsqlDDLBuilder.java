/*
 * Turns JDBC column descriptions into PostgreSQL create table or create view text and writes that
 * text to .sql files. getStartTableDDL opens a statement, getFieldDDL picks a per-type builder for
 * each column, getFieldDDLSeparator joins columns and getTableEndedDDL closes the list. Every
 * column builder emits a leading space, the column name, the type, an optional not null and an
 * optional quoted default. saveTableDdl takes each finished table buffer: in the default
 * single-file mode it gathers the text in globalBuff, and saveDdl must run last to write it to one
 * file and empty it. With useNewFilePerTable set, each table goes straight to its own file and
 * saveDdl does nothing.
 */
package evteno.test;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Types;

import megasoft.util.DDLBuilder;

public class NewPgsqlDDLBuilder implements DDLBuilder {
    /**
     * The file is named after the table with a .sql suffix and no directory, so it lands in the
     * working directory; table client gives client.sql.
     */
    public String getFileName(String table){
        return table+".sql";
    }
    
    /**
     * Collects the text of every table saved in single-file mode until saveDdl writes it out and
     * clears it; it lives as long as this builder.
     */
    StringBuffer globalBuff=new StringBuffer();
    
     /**
      * In single-file mode it copies bf into globalBuff and empties bf, so the caller can reuse
      * one buffer for the next table. In per-table mode it writes bf to getFileName(table) and
      * leaves bf unchanged. FileNotFoundException arises when the file cannot be created or
      * opened.
      */
     public  void saveTableDdl(StringBuffer bf,String table) throws FileNotFoundException{
         if (!useNewFilePerTable){
             globalBuff.append(bf.toString());
             bf.setLength(0);
         }
        else{
         String file=getFileName(table);
         // FileOutputStream truncates an existing file of the same name, so saving a table twice
         // keeps only the last text; println adds a line separator at the end.
         PrintWriter pw= new PrintWriter(new FileOutputStream(file));
        pw.println(bf.toString());
        // Closing flushes PrintWriter's buffered text to the file; without it the file could stay
        // empty.
        pw.close();
        }
    }
     
     /**
      * Writes everything saveTableDdl gathered in single-file mode to databaseFile, replacing that
      * file. It must come after the last saveTableDdl call, and tables saved while per-table mode
      * was on never reach globalBuff.
      */
     public void saveDdl(String databaseFile) throws FileNotFoundException{
         if (useNewFilePerTable){
             // In per-table mode each table already has its own file, and databaseFile is not
             // created.
             return;
         }
         PrintWriter pw= new PrintWriter(new FileOutputStream(databaseFile));
        pw.println(globalBuff.toString());
        // Emptying the buffer keeps a later saveDdl from writing these tables a second time.
        globalBuff.setLength(0);
        pw.close(); 
     }
     
    /**
     * Off by default. It is read on every save call, so changing it between tables changes where
     * each later table goes.
     */
    private  boolean useNewFilePerTable=false;

    public  boolean isUseNewFilePerTable() {
        return useNewFilePerTable;
    }

    public  void setUseNewFilePerTable(boolean useNewFilePerTable) {
        this.useNewFilePerTable = useNewFilePerTable;
    }
    
    

    /**
     * Picks the column builder from the JDBC type code. size reaches the output only for char,
     * varchar, bit and timestamp, and desc is never written. Both SMALLINT and TINYINT
     * give smallint.
     */
    public String getFieldDDL(String columnName, int sqlType, int size,
            boolean nullable, String defaultValue, String desc) {
        
           // Each code is tested in turn with ==, and the first match returns. No code appears in
           // two tests, so the order of the tests does not change the result.
           if (sqlType == Types.CHAR){
               return getCharDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           // Example: ("name", Types.VARCHAR, 40, false, "O'Neil", null) yields " name varchar(40)
           // not null  default 'O''Neil'". The two spaces come from the trailing space of " not
           // null ".
           if (sqlType == Types.VARCHAR){
               return getVarcharDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           if (sqlType == Types.INTEGER){
               return getIntegerDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           if (sqlType == Types.DOUBLE){
               return getDoubleDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           if (sqlType == Types.LONGVARCHAR){
               return getLongVarCharDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           if (sqlType == Types.DATE){
               return getDateDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           if (sqlType == Types.BIT){
               return getBitDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           if (sqlType == Types.FLOAT){
               return getFloatDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           if (sqlType == Types.TIME){
               return getTimeDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           if (sqlType == Types.SMALLINT){
               return getSmallIntDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           if (sqlType == Types.NUMERIC){
               return getNumericDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
           if (sqlType == Types.BIGINT){
               return getBigIntDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
        
           if (sqlType == Types.TINYINT){
               return getTinyIntDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
            if (sqlType == Types.OTHER){
               return getOtherDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
        // Types.SQLXML is the only code that reaches a builder from the group after
        // getFieldDDLSeparator.
        if (sqlType == Types.SQLXML){
               return getXmlDdl (columnName,  size,
             nullable,  defaultValue,  desc);
           }
           // type code 11 is also mapped to timestamp
           if (sqlType ==Types.TIMESTAMP || sqlType==11 ){
               return getTimeStampDdl(columnName,  size,
             nullable,  defaultValue,  desc);
           }
            
           
        // Unmapped codes give a marker string instead of an exception, and it is written into the
        // output as is. A Types.BLOB column photo gives unknow_ddl_photo_2004.
        return  "unknow_ddl_"+ columnName+"_"+sqlType;
    }

    /**
     * Builds the name and char(size), adds not null for a non-nullable column, and adds a default
     * only when defaultValue is non-null. Single quotes in the default are doubled so it stays one
     * SQL string literal. Size 3, nullable, default A'B gives " code char(3) default 'A''B'".
     */
    public String getCharDdl(String columnName, int size,
            boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        // A nullable column gets no keyword, because PostgreSQL columns accept null unless told
        // otherwise.
        bf.append(" ").append(columnName).append(" char(").append(size).append(
                ")").append(nullable ? "" : " not null ");


        // An empty default is still written, as default ''; only null leaves the clause out.
        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue.replace("'", "''") + "'");
        }
        return bf.toString();
    }

    /**
     * Same shape and quote doubling as getCharDdl, with varchar(size) as the type.
     */
    public String getVarcharDdl(String columnName, int size,
            boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
          bf.append(" ").append(columnName).append(" varchar(").append(size).append(
                ")").append(nullable ? "" : " not null ");


        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue.replace("'", "''") + "'");
        }
        return bf.toString();
    }

    /**
     * Unlike the text types, the default is wrapped in quotes as given, without doubling inner
     * quotes. PostgreSQL casts the quoted literal to integer, so default 0 is written as default
     * '0'.
     */
    public String getIntegerDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
          StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" integer").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Types.DOUBLE gives float8, the same output getFloatDdl gives; size plays no part.
     */
    public String getDoubleDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
        
        StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" float8").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Unbounded text for Types.LONGVARCHAR. The type word carries a trailing space, so a not-null
     * column reads "text  not null" with two spaces. Defaults get their quotes doubled, as for
     * char and varchar.
     */
    public String getLongVarCharDdl(String columnName, int size,
            boolean nullable, String defaultValue, String desc) {
        StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" text ").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue.replace("'", "''") + "'");
        }
        return bf.toString();
    }

    /**
     * The default is passed unchanged inside quotes, so it must be text PostgreSQL accepts as a
     * date.
     */
    public String getDateDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
        StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" date").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * A fixed-length bit string of size bits. Size 1 with default 1 gives bit(1) default '1'.
     */
    public String getBitDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
        StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" bit(").append(size).append(
                ")").append(nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Types.FLOAT maps to the 8-byte float8; size is ignored.
     */
    public String getFloatDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
        StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" float8").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Plain time with no precision; the time-zone form comes from getTimetzDdl, which getFieldDDL
     * does not reach.
     */
    public String getTimeDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
        StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" time").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Two-byte integer; the default is quoted as given, as in getIntegerDdl.
     */
    public String getSmallIntDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
        StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" smallint").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Writes numeric with no precision or scale, so PostgreSQL keeps values at whatever precision
     * they arrive with.
     */
    public String getNumericDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
        StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" numeric").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Eight-byte integer, chosen for Types.BIGINT; the default is quoted as given.
     */
    public String getBigIntDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" bigint").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * PostgreSQL has no one-byte integer type, so the two-byte smallint is used.
     */
    public String getTinyIntDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" smallint").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Reached for Types.TIMESTAMP and for code 11. Size becomes the fractional-second precision
     * and is written as passed, so size 6 gives timestamp(6).
     */
    public String getTimeStampDdl(String columnName, int size,
            boolean nullable, String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" timestamp(").append(size).append(
                ")").append(nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Types.OTHER, a type PostgreSQL does not name, is written as text.
     */
    public String getOtherDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" text").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

   
    /**
     * tableType is matched against table ignoring case, so TABLE or Table give create table, and
     * every other value gives create view. The result ends in a space with no opening parenthesis,
     * unlike getStartTableDDL. A null tableType throws NullPointerException.
     */
    public String getTabledDDL(String tableName, String tableType) {
        if (tableType.compareToIgnoreCase("table") == 0) {
            return "create table " + tableName + " ";
        } else {
            return "create view " + tableName + " ";
        }
    }

   
    @Override
    public String getTableEndedDDL() {
       
        // The line separator is read from the system property on each call, so statements end with
        // the platform's newline, while getFieldDDLSeparator uses a bare newline character.
        return ");"+System.getProperty("line.separator");
    }

   
    @Override
    public String getStartTableDDL(String table, String type) {
     // Opens the column list that getFieldDDL entries fill and getTableEndedDDL closes. (client,
     // TABLE) gives "create table client (".
     if (type.compareToIgnoreCase("table") == 0) {
            return "create table " +table + " (";
        } else {
            return "create view " +table + " (";
        }
    }

   
    @Override
    public String getFieldDDLSeparator() {
     // Goes only between two column entries. Each entry starts with a space, so every column after
     // the first appears on its own line, indented by one space.
     return ",\n";
    }
        
    /**
     * serial8 is PostgreSQL's auto-incrementing bigint. getFieldDDL has no branch for this builder
     * or for those after it, except getXmlDdl, so they run only when called directly.
     */
    public String getBigSerialDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" serial8").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * A variable-length bit string of at most size bits; size 8 gives varbit(8).
     */
    public String getBitVaryingDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
          StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" varbit(").append(size).append(
                ")").append(nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }
  
    /**
     * The default is quoted as given, so true or f becomes 'true' or 'f', which PostgreSQL reads
     * as booleans.
     */
    public String getBooleanDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" bool").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }
   
    /**
     * One of the geometric types, along with circle, line, lseg, path, point and polygon below.
     * Each writes only its type name, and a default must be in PostgreSQL's text form for that
     * type because it is quoted as given.
     */
    public String getBoxDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" box").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    /**
     * Binary data; a default must already be in a text form PostgreSQL accepts for bytea.
     */
    public String getByteADdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" bytea").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    public String getCircleDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" circle").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    /**
     * Network address type; macaddr below follows the same pattern.
     */
    public String getInetDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" inet").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

   
    /**
     * Size becomes the fractional-second precision, so size 6 gives interval(6).
     */
    public String getIntervalDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
          StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" interval(").append(size).append(
                ")").append(nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    public String getLineDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" line").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

   
    public String getLsegDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" lseg").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

  
    public String getMacAddrDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" macaddr").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    /**
     * Currency amount; size is ignored.
     */
    public String getMoneyDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" money").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    public String getPathDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
          StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" path").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    public String getPointDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" point").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    public String getPolygonDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" polygon").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

   
    /**
     * Four-byte float, unlike the float8 used for Types.FLOAT and Types.DOUBLE.
     */
    public String getRealDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
          StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" real").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    /**
     * Auto-incrementing integer, the four-byte counterpart of serial8 in getBigSerialDdl.
     */
    public String getSerialDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
          StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" serial").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    /**
     * Timestamp with time zone; size is the fractional-second precision, as in getTimeStampDdl.
     */
    public String getTimeStampzDdl(String columnName, int size,
            boolean nullable, String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" timestamptz(").append(size).append(
                ")").append(nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    /**
     * Time with time zone with size as its precision, unlike getTimeDdl, which writes no
     * precision.
     */
    public String getTimetzDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
        StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" timetz(").append(size).append(
                ")").append(nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    /**
     * Full-text search query type; tsvector below holds the searchable document form.
     */
    public String getTsQueryDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" tsquery").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

   
    public String getTsVectorDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" tsvector").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

   
    /**
     * Writes txid_snapshot with no size.
     */
    public String getTxidSnapshotDdl(String columnName, int size,
            boolean nullable, String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" txid_snapshot").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    /**
     * A default must be text PostgreSQL accepts as a uuid, since it is quoted as given.
     */
    public String getUuidDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
         StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" uuid").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
    /**
     * The one builder in this group that getFieldDDL reaches, for Types.SQLXML.
     */
    public String getXmlDdl(String columnName, int size, boolean nullable,
            String defaultValue, String desc) {
          StringBuffer bf=new StringBuffer();
        bf.append(" ").append(columnName).append(" xml").append(
                nullable ? "" : " not null ");

        if (defaultValue != null) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    
}
