/*
 * Holder of an act type's floor and ceiling amounts, enforced by validateRow.
 */
package budget;

public class TypeActeDataSet {
	double plancher;
	double plafond;
	String type;
	
	public TypeActeDataSet (String typeActe,double minimum,double maximum ){
		plancher=minimum;
		plafond=maximum;
		type=typeActe;
	}
	
	public TypeActeDataSet (){
		
	}

}
