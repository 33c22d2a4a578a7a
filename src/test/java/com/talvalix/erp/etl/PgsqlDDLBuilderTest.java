package com.talvalix.erp.etl;

import static org.junit.Assert.assertEquals;

import java.sql.Types;

import org.junit.Test;

/**
 * The PostgreSQL column fragments the builders give for a column of the base, as DefaultDao reads it: a uuid or
 * inet6 column of MariaDB comes with the JDBC type OTHER.
 */
public class PgsqlDDLBuilderTest {

    @Test
    public void uneColonneDeTypeOtherPrendUnTypeDePostgresql() {
        assertEquals(" adresse text", new PgsqlDDLBuilder().getFieldDDL("adresse", Types.OTHER, 39, true, null, null));
        assertEquals(" adresse text", new evteno.test.NewPgsqlDDLBuilder().getFieldDDL("adresse", Types.OTHER, 39, true, null, null));
        assertEquals(" adresse text", new evteno.migration.PgsqlDDLBuilder().getFieldDDL("adresse", Types.OTHER, 39, true, null, null));
    }
}
