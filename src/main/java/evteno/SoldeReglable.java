/*
 * Gives the available credit of the account that the current row of a query data set points to. It
 * is the account table's credit column minus its debit column, read for the row's code.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SoldeReglable extends Reglable
{
 PreparedStatement ps;
 QueryDataSet ds;
 String credCol = "credit_compte_client";
 String debCol = "total_reglement_client";
 String colCode;

  public SoldeReglable(DataSet dt,String colCode,String compteTable,String codeCompteTable,String credcol,String debcol) throws Exception
 {
    this.ds=(QueryDataSet)dt;
    this.colCode=colCode;
    this.credCol=credcol;
    this.debCol=debcol;
    ps=ds.getDatabase().createPreparedStatement("select "+credCol+"-"+debCol+" from "+compteTable+" where "+codeCompteTable+"=?");
 }
 /**
  * Uses the default column names credit_compte_client and total_reglement_client.
  */
 public SoldeReglable(DataSet dt,String colCode,String compteTable,String code) throws Exception
 {

   this.ds=(QueryDataSet)dt;
   this.colCode=colCode;
   ps=ds.getDatabase().createPreparedStatement("select "+credCol+"-"+debCol+" from "+compteTable+" where "+code+"=?");
 }

 /**
  * Binds the current row's colCode value; for a credit of 500 and payments of 320 the result is
  * 180. No matching account gives 0, and any error comes back as a DataSetException.
  */
 public double getCreditDisponible() throws DataSetException
 {
    double val=0;
    try
    {
      ps.setString(1,ds.getString(colCode));
      ResultSet rs=ps.executeQuery();
      try
      {
        if(rs.next())
        {
          val=rs.getDouble(1);
        }
      }
      finally
      {
        rs.close();
      }
      return val;
    }catch(Exception exp)
    {
      exp.printStackTrace();
      throw new DataSetException(exp.getMessage());

    }
 }

}
