/*
 * Converts a birth date and a sampling date into an age in days or whole years, and maps a day
 * count to a two-digit age-band code.
 */
package evteno.hopital.utils;

import megasoft.util.AwtUtils;

public class DatetoAge {

   
    public static int  getAge(String dat_naiss,String date_prelevment){
        int age=0;
        int jour=AwtUtils.getDayDifference(AwtUtils.getCalendar(date_prelevment ), AwtUtils.getCalendar(dat_naiss),true);
        // Truncating division by a fixed 365-day year, so 729 days gives 1 and 730 gives 2.
        age=jour/365;
        return age;
    }
    
    /**
     * Bounds are tested in rising order and the first one the count falls under wins: 300 days
     * fails 246 but passes 366, giving "03".
     */
    public static String getPlageAge(int age_jour){
        if(age_jour<0){
            return "00";
        }
         if(age_jour<36){
            return "01";
        }
         if(age_jour<246){
            return "02";
        }
         if(age_jour<366){
            return "03";
        }
         if(age_jour<1827){
            return "04";
        }
         if(age_jour<3654){
            return "05";
        }
         if(age_jour<7306){
            return "06";
        }
         if(age_jour<14611){
            return "07";
        }
        else
        return "08";
    }
    
    
    
    
    
    public static int  getJour(String dat_naiss,String date_prelevment){

        int jour=AwtUtils.getDayDifference(AwtUtils.getCalendar(date_prelevment ), AwtUtils.getCalendar(dat_naiss),true);
        return jour;
    }
    public static int getYearByday(int nbDay){
     int age;
     age=nbDay/365;
        return(age);
    }
    
    public static void main(String[] args){
        getJour("2014/12/01","2014/12/12");
        
    }
}
