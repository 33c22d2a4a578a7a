package evteno.production.mrp;

/**
 * main is empty, so launching this class does nothing.
 */
public class Main {

    public static void main(String[] args) {
    }
}
