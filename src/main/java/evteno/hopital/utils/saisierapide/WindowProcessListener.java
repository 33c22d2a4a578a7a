/*
 * Process listener for clinical entry columns that sends each warning, error and info both to the
 * global logger and to Messager.showSmallMessage. warning and info always return 1, and error
 * shows the exception's message with button set 1.
 */
package evteno.hopital.utils.saisierapide;

import InterGest.util.Messager;

import com.talvalix.util.ProcessListenerAdapter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class WindowProcessListener extends ProcessListenerAdapter {
	
	public WindowProcessListener(){super();}

	public int warning(String title,String msg,int buttonSet,long delai){
	  Logger.getGlobal().log(Level.WARNING,msg);
	  Messager.showSmallMessage(title,msg,buttonSet,delai);
	  return 1;
	}
   
   public void error(String titre,Exception exp,long delai)
   {
	   Logger.getGlobal().log(Level.SEVERE,titre,exp);
	   Messager.showSmallMessage(titre,exp.getMessage(),1,delai);
   }
   	
   public int info(String title,String message,int buttonSet,long delai){		
	   Messager.showSmallMessage(title,message,buttonSet,delai);
        Logger.getGlobal().info(title +"-"+ message);
	   return 1;
	}

}
