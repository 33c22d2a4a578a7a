/*
 * Holds a product code with a quantity; CapaciteProduction keeps in qteFils the units needed per
 * single root product.
 */
package evteno.production.mrp;

public class CPproduits {
    String CodeProduit;    
    long qteStock;
    long qteFils;
    
    public CPproduits() {
    }
    
    public CPproduits(String produit) {
        this.CodeProduit = produit;
    }
    
    public CPproduits(String vCodeProduit, long vqteFils) {
        this.CodeProduit = vCodeProduit;
        this.qteFils = vqteFils;
    }
}
