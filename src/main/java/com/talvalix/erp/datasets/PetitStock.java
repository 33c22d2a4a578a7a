package com.talvalix.erp.datasets;

public class PetitStock 
{
	
	private final double valeur;
	private final double quantite;
	private final String produit;

	/**
	 * @return the valeur
	 */
	public double getValeur() 
	{
		return valeur;
	}

	/**
	 * @return the quantite
	 */
	public double getQuantite() 
	{
		return quantite;
	}

	/**
	 * @return the produit
	 */
	public String getProduit() 
	{
		return produit;
	}

	/**
	 * @param valeur
	 * @param quantite
	 * @param produit
	 */
	public PetitStock(double quantite, double valeur, String produit) 
	{
		super();
		this.quantite = quantite;
		this.valeur = valeur;
		this.produit = produit;
	}

	
}
