/*
 * Builds PostgreSQL table DDL text from JDBC column metadata and writes it to .sql files. A caller
 * opens a statement with getStartTableDDL, adds one fragment per column from getFieldDDL with
 * getFieldDDLSeparator between them, and closes it with getTableEndedDDL. For example, an integer
 * column a that is not nullable and a nullable long-varchar column b in table t give "create table
 * t ( a integer not null ,\n b text);" followed by the line separator. getFieldDDL maps a
 * java.sql.Types code to one per-type method. Each per-type method returns a leading space, the
 * column name, the PostgreSQL type, " not null " when the column is not nullable, and an optional
 * quoted default. saveTableDdl and saveDdl share globalBuff and the useNewFilePerTable flag, so
 * the flag should be set before any table is saved.
 */
package com.talvalix.erp.etl;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Types;

import megasoft.util.DDLBuilder;

public class PgsqlDDLBuilder implements DDLBuilder {

    /**
     * The name is resolved by FileOutputStream against the process working directory, so table
     * "orders" is written to ./orders.sql.
     */
    public String getFileName(String table) {
        return table + ".sql";
    }
    
    
    /**
     * Collects the DDL of every table passed to saveTableDdl while per-table mode is off; only
     * saveDdl empties it.
     */
    StringBuffer globalBuff = new StringBuffer();
    /**
     * Per-table mode writes bf to its own file and leaves bf untouched, so the caller must clear
     * it; the other mode moves bf's text into globalBuff and empties bf.
     */
    public void saveTableDdl(StringBuffer bf, String table) throws FileNotFoundException {
        if (useNewFilePerTable == false) {
            globalBuff.append(bf.toString());
            // Clearing the caller's buffer lets it be reused for the next table without repeating
            // the previous table's text.
            bf.setLength(0);
        } else {
            String file = getFileName(table);
            // FileOutputStream truncates an existing file of the same name, so saving the same
            // table twice keeps only the last text.
            PrintWriter pw = new PrintWriter(new FileOutputStream(file));
            pw.println(bf.toString());
            pw.close();
        }
    }

    /**
     * Writes everything accumulated since the last flush, plus a line separator, to databaseFile.
     * In per-table mode it returns at once and creates no file, so text already in globalBuff
     * stays there.
     */
    public void saveDdl(String databaseFile) throws FileNotFoundException {
        if (useNewFilePerTable == true) return;
        PrintWriter pw = new PrintWriter(new FileOutputStream(databaseFile));
        pw.println(globalBuff.toString());
        // globalBuff is emptied before close, so a second saveDdl with nothing saved in between
        // writes a file holding only a line separator.
        globalBuff.setLength(0);
        pw.close();
    }

    /**
     * Defaults to false, which accumulates every table into one buffer for saveDdl.
     */
    private boolean useNewFilePerTable = false;

    public boolean isUseNewFilePerTable() {
        return useNewFilePerTable;
    }

    public void setUseNewFilePerTable(boolean useNewFilePerTable) {
        this.useNewFilePerTable = useNewFilePerTable;
    }

    /**
     * Tests the code against each supported type in turn, and the first match decides the
     * fragment. The desc argument is passed on but no per-type method uses it. Codes not listed
     * fall through to a placeholder instead of an exception, and per-type methods that are not
     * listed here, such as serial, bool or uuid, are reached only by calling them directly.
     */
    public String getFieldDDL(String columnName, int sqlType, int size, boolean nullable, String defaultValue, String desc) {
        if (sqlType == Types.CHAR) return getCharDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.VARCHAR) return getVarcharDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.INTEGER) return getIntegerDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.DOUBLE) return getDoubleDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.LONGVARCHAR) return getLongVarCharDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.DATE) return getDateDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.BIT) return getBitDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.FLOAT) return getFloatDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.TIME) return getTimeDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.SMALLINT) return getSmallIntDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.NUMERIC) return getNumericDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.BIGINT) return getBigIntDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.TINYINT) return getTinyIntDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.OTHER) return getOtherDdl(columnName, size, nullable, defaultValue, desc);
        if (sqlType == Types.SQLXML) return getXmlDdl(columnName, size, nullable, defaultValue, desc);
        // The literal code 11 is sent to the same timestamp mapping as Types.TIMESTAMP (93).
        if (sqlType == Types.TIMESTAMP || sqlType == 11) return getTimeStampDdl(columnName, size, nullable, defaultValue, desc);

        // For example, column "amt" with Types.DECIMAL (3) yields "unknow_ddl_amt_3".
        return "unknow_ddl_" + columnName + "_" + sqlType;
    }

    /**
     * For example, ("code", 3, false, "A'B") gives " code char(3) not null  default 'A''B'", with
     * two spaces because " not null " ends in a space.
     */
    public String getCharDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" char(").append(size).append(")").append(nullable ? "" : " not null ");
        // Single quotes in the default are doubled so that the value stays one SQL string literal;
        // only the char, varchar and long-varchar methods do this.
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue.replace("'", "''") + "'");
        }
        return bf.toString();
    }

    /**
     * size is written into the parentheses unchecked, so a size of 0 produces varchar(0).
     */
    public String getVarcharDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" varchar(").append(size).append(")").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue.replace("'", "''") + "'");
        }
        return bf.toString();
    }

    /**
     * Returns false for null, for an empty string and for whitespace-only text, so a default of "
     * " is dropped; a kept value is appended untrimmed.
     */
    public boolean estNonVide(String val) {
        return !((val == null) || (val.trim().length() == 0));
    }

    /**
     * size is ignored. The default is wrapped in quotes without escaping, so it must not contain a
     * single quote; PostgreSQL casts the quoted literal, so "0" gives " default '0'".
     */
    public String getIntegerDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" integer").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * JDBC DOUBLE maps to the eight-byte float8, and size is ignored.
     */
    public String getDoubleDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" float8").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Long text maps to the unbounded text type, so size is dropped; the default is quote-escaped
     * like char and varchar.
     */
    public String getLongVarCharDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" text").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue.replace("'", "''") + "'");
        }
        return bf.toString();
    }

    /**
     * The default is placed between quotes as given, so it must already be in a date format
     * PostgreSQL accepts.
     */
    public String getDateDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" date").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * size becomes the bit length; ("flag", 1, true, "1") gives " flag bit(1) default '1'".
     */
    public String getBitDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" bit(").append(size).append(")").append(nullable ? "" : " not null ");


        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * JDBC FLOAT is double precision, so it is emitted as the eight-byte float8.
     */
    public String getFloatDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        // Produces the same text as getDoubleDdl.
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" float8").append(nullable ? "" : " not null ");


        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * time is emitted without precision, so size is ignored here, unlike in getTimetzDdl.
     */
    public String getTimeDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" time").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    public String getSmallIntDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" smallint").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * numeric is emitted with no precision or scale, so the column has arbitrary precision and the
     * source size is lost.
     */
    public String getNumericDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" numeric").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    public String getBigIntDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" bigint").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * PostgreSQL has no one-byte integer type, so TINYINT widens to two-byte smallint.
     */
    public String getTinyIntDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" smallint").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * size is used as the fractional-second precision; size 3 gives timestamp(3), and PostgreSQL
     * accepts only 0 to 6.
     */
    public String getTimeStampDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" timestamp(").append(size).append(")").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Unclassified JDBC types fall back to text. Unlike the other text mapping, this default is
     * not quote-escaped.
     */
    public String getOtherDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" text").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Any type other than "table", compared case-insensitively, yields a view statement; a null
     * tableType throws NullPointerException. Unlike getStartTableDDL, it ends with a space rather
     * than an opening parenthesis.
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
        // The closing line uses the platform line separator while field separators use "\n", so on
        // platforms whose separator is "\r\n" both endings appear in one file.
        return ");" + System.getProperty("line.separator");
    }

    @Override
    public String getStartTableDDL(String table, String type) {
        // ("orders", "TABLE") gives "create table orders ("; "VIEW" or any other type gives
        // "create view orders (".
        if (type.compareToIgnoreCase("table") == 0) {
            return "create table " + table + " (";
        } else {
            return "create view " + table + " (";
        }
    }

    @Override
    public String getFieldDDLSeparator() {
        // Every field fragment starts with a space, so joined columns read "a integer,\n b text".
        return ",\n";
    }

    /**
     * serial8 is an eight-byte auto-incrementing integer; a default given here is emitted as well.
     */
    public String getBigSerialDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" serial8").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();        
    }

    /**
     * size becomes the maximum bit length of varbit.
     */
    public String getBitVaryingDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" varbit(").append(size).append(")").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * The default is quoted, so values such as "true" or "f" are passed to PostgreSQL's boolean
     * input.
     */
    public String getBooleanDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" bool").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * This and the other geometric types below ignore size and insert the default between quotes
     * unchanged.
     */
    public String getBoxDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" box").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * The default goes between the quotes raw, so it must already be in a bytea input format.
     */
    public String getByteADdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" bytea").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    public String getCircleDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" circle").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * inet stores a host or network address; size is ignored.
     */
    public String getInetDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" inet").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * For interval, size sets the fractional-second precision, as in interval(3).
     */
    public String getIntervalDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" interval(").append(size).append(")").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    public String getLineDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" line").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    public String getLsegDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" lseg").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * macaddr has a fixed width, so size is not used.
     */
    public String getMacAddrDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" macaddr").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * money takes its format from the server's locale; size is ignored.
     */
    public String getMoneyDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" money").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    public String getPathDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" path").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    public String getPointDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" point").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    public String getPolygonDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" polygon").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * real is the four-byte float, unlike the float8 used for JDBC FLOAT and DOUBLE.
     */
    public String getRealDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" real").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * serial is a four-byte auto-incrementing integer; a default given here is emitted as well.
     */
    public String getSerialDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" serial").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * size is the fractional-second precision of a timestamp with time zone, with the same 0 to 6
     * range as getTimeStampDdl.
     */
    public String getTimeStampzDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" timestamptz(").append(size).append(")").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * size is the fractional-second precision of a time with time zone.
     */
    public String getTimetzDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" timetz(").append(size).append(")").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * The full-text search query type; the default must be tsquery text without single quotes.
     */
    public String getTsQueryDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" tsquery").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * The full-text document type; size is ignored.
     */
    public String getTsVectorDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" tsvector").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * txid_snapshot holds a transaction-ID snapshot; size is ignored.
     */
    public String getTxidSnapshotDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" txid_snapshot").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * uuid has a fixed width, so size is not used; the default must be a UUID literal.
     */
    public String getUuidDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" uuid").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }

    /**
     * Reached through getFieldDDL for Types.SQLXML; the default is not quote-escaped.
     */
    public String getXmlDdl(String columnName, int size, boolean nullable, String defaultValue, String desc) {
        StringBuffer bf = new StringBuffer();
        bf.append(" ").append(columnName).append(" xml").append(nullable ? "" : " not null ");
        if (estNonVide(defaultValue)) {
            bf.append(" default '").append(defaultValue + "'");
        }
        return bf.toString();
    }
}
