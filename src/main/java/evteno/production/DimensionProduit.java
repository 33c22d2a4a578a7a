/*
 * Holds the width l, height h and surface s of a product together with a dimension label and a
 * product name, as a mutable value with no checks on its inputs.
 */
package evteno.production;

public class DimensionProduit
{
	private double l;
	private double h;
	private double s;
	private String dimensions;
	private String produit;

	public DimensionProduit()
	{
	}

	public DimensionProduit(double largeur
												,double hauteur
												,double surface
												,String dimension
												,String prod)
	{
		l = largeur;
		h = hauteur;
		s = surface;
		dimensions = dimension;
		produit = prod;
	}

	public double getL()
	{
		return l;
	}

	public void setL(double newL)
	{
		l = newL;
	}

	public void setH(double newH)
	{
		h = newH;
	}

	public double getH()
	{
		return h;
	}

	public void setS(double newS)
	{
		s = newS;
	}

	public double getS()
	{
		return s;
	}

	public void setDimensions(String newDimensions)
	{
		dimensions = newDimensions;
	}

	public String getDimensions()
	{
		return dimensions;
	}

	public void setProduit(String newProduit)
	{
		produit = newProduit;
	}

	public String getProduit()
	{
		return produit;
	}

	public String toString()
	{
		// Puts the larger side first, so l=2 and h=3 give "3.0*2.0". When l equals h the else
		// branch prints h first, and s, dimensions and produit are left out.
		return l > h?new StringBuffer().append(l).append("*").append(h).toString():new StringBuffer().append(h).append("*").append(l).toString();
	}
}
