/*
 * Generates Java source for an interface that mirrors a class found by name through reflection.
 * process writes <SimpleName>Interface.java into the output directory, replacing any earlier file.
 * The class's public constants become fields that refer back to the original, and its public
 * instance methods become bodiless declarations. Each construct method builds one declaration
 * string, and they share constructModifiers for the modifier words, while the filtre methods
 * decide which members are kept.
 */
package evteno.reports;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InterfaceGenerator {
    public static void process(String className, String pathSortie)
            throws IOException,
                    ClassNotFoundException {
        Class classe = Class.forName(className);
        String lineSep= System.getProperty("line.separator");
        //ligne separateur
        String fileSep = System.getProperty("file.separator");
        //separateur de fichier
        String tab = "   ";
        File out = new File(pathSortie);
        // The output directory and any missing parents are created before the writer opens the
        // file inside it.
        if (!out.exists() || !out.isDirectory()) {
            out.mkdirs();
        }
        // append is false, so a rerun replaces the file written before.
        FileWriter writer = new FileWriter(pathSortie + fileSep +
                classe.getSimpleName() + "Interface.java", false);
        writer.write(tab+"public interface " + classe.getSimpleName() + "Interface {"+lineSep);
        //declaration
        Method[] methods = classe.getDeclaredMethods();
        Field[] fields = classe.getDeclaredFields();
        //declaration des champs
        //J'ne garde que les  acronymes finaux
        //<=>on suppose que c'est le seuls qu'on veut copier dans l'interface
        writer.write(lineSep + tab+tab +
            " //Liste des constantes" +lineSep);
        // Only the public constants (public static final) are copied, which an interface can hold.
        for (int i = 0; i < fields.length; i++) {
            if (filtreChamp(fields[i])) {
                writer.write(tab+tab + constructConstantDecaration(fields[i]) +lineSep);
            }
        }
        writer.write(lineSep + tab+tab +
            " //Liste des méthodes" +lineSep);
        // Only public instance methods are copied. Order follows getDeclaredMethods, which is not a
        // fixed order.
        for (int i = 0; i < methods.length; i++) {
            if (filtreMethode(methods[i])) {
                writer.write(tab+tab + constructMethodDeclaration(methods[i]) +lineSep);
            }
        }
        writer.write(tab+"}");
        writer.close();
    }

    /**
     * Parameters are named param1, param2 and so on; of its modifiers an interface method keeps
     * public. Example: " public int compareTo(java.util.Date param1) ;".
     */
    public static String constructMethodDeclaration(Method m) {
        // Masking with PUBLIC keeps only that bit, so the declaration starts with " public" or
        // with nothing; abstract, final or synchronized never reach the interface.
        String resultat =
                constructModifiers(m.getModifiers() & Modifier.PUBLIC) + " " +
                m.getReturnType().getCanonicalName() + " " + m.getName() + "(";
        Class[] params = m.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            // Parameters are joined with " , "; array types keep their canonical form, such as
            // int[].
            resultat +=
                    (i == 0 ? "" : " , ") + params[i].getCanonicalName() +
                    " param" + (i + 1);
        }
        resultat += ") ";
        //exception
        Class[] exceptions = m.getExceptionTypes();
        // The throws clause is written only when the method declares at least one exception.
        if (exceptions != null && exceptions.length > 0) {
            resultat += "throws ";
            for (int i = 0; i < exceptions.length; i++) {
                resultat +=
                        (i == 0 ? "" : " , ") + exceptions[i].getCanonicalName();
            }
        }
        resultat += ";";
        return resultat;
    }
    
    /**
     * Emits modifiers, a type and the name, with the class's constant as its value.
     */
    public static String constructConstantDecaration(Field f) {
        // Example for String's public static final field CASE_INSENSITIVE_ORDER: " public static
        // final java.util.Comparator CASE_INSENSITIVE_ORDER =
        // java.lang.String.CASE_INSENSITIVE_ORDER;".
        String resultat = constructModifiers(f.getModifiers()) + " " +
                f.getType().getCanonicalName() + " " + f.getName() + " = " +
                f.getDeclaringClass().getCanonicalName() + "." + f.getName() + ";";
        return resultat;
    }

    /**
     * Each set bit adds a space and its word in a fixed order, public first and volatile last;
     * public static final gives " public static final", and zero gives an empty string.
     */
    public static String constructModifiers(int mod) {
        String res = "";
        if (Modifier.isPublic(mod)) {
            res += " public";
        }
        if (Modifier.isPrivate(mod)) {
            res += " private";
        }
        if (Modifier.isProtected(mod)) {
            res += " protected";
        }
        if (Modifier.isStatic(mod)) {
            res += " static";
        }
        if (Modifier.isAbstract(mod)) {
            res += " abstract";
        }
        if (Modifier.isFinal(mod)) {
            res += " final";
        }
        if (Modifier.isNative(mod)) {
            res += " native";
        }
        if (Modifier.isStrict(mod)) {
            res += " strict";
        }
        if (Modifier.isSynchronized(mod)) {
            res += " synchronized";
        }
        if (Modifier.isTransient(mod)) {
            res += " transient";
        }
        if (Modifier.isVolatile(mod)) {
            res += " volatile";
        }
        return res;
    }

    public static boolean filtreMethode(Method m) {
        int modifier = m.getModifiers();
        // Bridge methods are skipped so a generic override appears once, e.g. String's
        // compareTo(java.lang.String) without a second compareTo(java.lang.Object).
        return Modifier.isPublic(modifier) && !Modifier.isStatic(modifier) && !m.isBridge();
    }

    public static boolean filtreChamp(Field f) {
        int modifier = f.getModifiers();
        return Modifier.isPublic(modifier) && Modifier.isStatic(modifier) && Modifier.isFinal(modifier);
    }

    /**
     * Writes interfaces for three classes into the relative directory sortie; the first failure is
     * logged as SEVERE and the classes after it are not processed.
     */
    public static void main(String[] args) {
        try {
            InterfaceGenerator.process("megasoft.util.SimpleDataSet",
                    "sortie");
            InterfaceGenerator.process("java.lang.String",
                "sortie");
            InterfaceGenerator.process("java.util.Date",
                "sortie");
        } catch (Exception ex) {
            Logger.getLogger(InterfaceGenerator.class.getName()).log(Level.SEVERE,
                null, ex);
        }
    }

}
