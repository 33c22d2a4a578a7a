// Stand-in for patrimoine.immos.PlanAmmortissementDataSet (an asset's depreciation plan, table planammortissement, and the yearly and monthly runs): own code.
package patrimoine.immos;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;

/**
 * Le plan d'amortissement du bien : une ligne par exercice (au 31/12, la derniere a la fin de
 * l'amortissement). Lineaire (type L) : la base (VALEUR_A_AMORTIR) sur DUREE_AMORTISSEMENT mois,
 * prorata temporis en jours (mois de 30 jours, annee de 360). Degressif (autre type) : sur
 * ceil(duree / 12) exercices, taux lineaire x coefficient (1,25 jusqu'a 4 ans, 1,75 a 5 et 6 ans,
 * 2,25 au-dela), le premier exercice au prorata de ses mois, puis le lineaire sur les exercices
 * restants quand il le depasse. Le dernier exercice prend le reste : le cumul finit a la base.
 */
public class PlanAmmortissementDataSet extends DetailMateriel {
    boolean enCours;

    public PlanAmmortissementDataSet(DataSet materiel, LocalFindModule lfm) {
        super(materiel, lfm, "planammortissement");
    }

    /** Un exercice du plan : du debut a la fin (inclus), sa dotation et le cumul a sa fin. */
    static class Periode {
        Calendar debut, fin;
        double dotation, cumul;
    }

    static double base(DataSet m) {
        double base = m.getDouble("VALEUR_A_AMORTIR");
        return base != 0 ? base : m.getDouble("valeur_brute");
    }

    static Calendar debut(DataSet m) {
        String d = m.getString("DATE_DEBUT_AMORTISSEMENT");
        if (LocalFindModule.estVide(d))
            d = m.getString("DATE_ACQUISITION");
        return LocalFindModule.estVide(d) ? null : AwtUtils.getCalendar(d);
    }

    static boolean lineaire(DataSet m) {
        String t = m.getString("CODE_LIBELLE_TYPEAMORTISSEMENT_TYPEAMORTISSEMENT");
        return LocalFindModule.estVide(t) || t.trim().equals("L");
    }

    /** Jours de debut a fin inclus, en mois de 30 jours. */
    static int jours360(Calendar debut, Calendar fin) {
        Calendar lendemain = (Calendar) fin.clone();
        lendemain.add(Calendar.DAY_OF_MONTH, 1);
        return (lendemain.get(Calendar.YEAR) - debut.get(Calendar.YEAR)) * 360
            + (lendemain.get(Calendar.MONTH) - debut.get(Calendar.MONTH)) * 30
            + Math.min(lendemain.get(Calendar.DAY_OF_MONTH), 30) - Math.min(debut.get(Calendar.DAY_OF_MONTH), 30);
    }

    static Calendar finAnnee(int annee) {
        return new GregorianCalendar(annee, Calendar.DECEMBER, 31);
    }

    static Calendar finMois(Calendar c) {
        Calendar f = new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        f.add(Calendar.MONTH, 1);
        f.add(Calendar.DAY_OF_MONTH, -1);
        return f;
    }

    static Calendar lendemain(Calendar c) {
        Calendar l = (Calendar) c.clone();
        l.add(Calendar.DAY_OF_MONTH, 1);
        return l;
    }

    /** Les exercices du plan du bien ; vide sans date de debut, duree ou base. */
    static List<Periode> plan(DataSet m) {
        List<Periode> plan = new ArrayList<Periode>();
        Calendar debut = debut(m);
        int duree = m.getInt("DUREE_AMORTISSEMENT");
        double base = base(m);
        if (debut == null || duree <= 0 || base == 0)
            return plan;
        boolean lineaire = lineaire(m);
        int exercices = (duree + 11) / 12;
        Calendar fin;
        if (lineaire) {
            fin = (Calendar) debut.clone();
            fin.add(Calendar.MONTH, duree);
            fin.add(Calendar.DAY_OF_MONTH, -1);
        } else
            fin = finAnnee(debut.get(Calendar.YEAR) + exercices - 1);
        double coefficient = exercices <= 4 ? 1.25 : exercices <= 6 ? 1.75 : 2.25;
        double cumul = 0;
        for (Calendar d = debut; !d.after(fin); ) {
            Periode p = new Periode();
            p.debut = d;
            Calendar f = finAnnee(d.get(Calendar.YEAR));
            p.fin = f.after(fin) ? fin : f;
            boolean derniere = !p.fin.before(fin);
            if (derniere)
                p.dotation = ArrondiDouble.getArrondi(base - cumul);
            else if (lineaire)
                p.dotation = ArrondiDouble.getArrondi(base * jours360(p.debut, p.fin) / (duree * 30.0));
            else {
                int restants = exercices - plan.size();
                double taux = Math.max(coefficient / exercices, 1.0 / restants);
                double prorata = plan.isEmpty() ? (12 - d.get(Calendar.MONTH)) / 12.0 : 1;
                p.dotation = ArrondiDouble.getArrondi((base - cumul) * taux * prorata);
            }
            cumul = ArrondiDouble.getArrondi(cumul + p.dotation);
            p.cumul = cumul;
            plan.add(p);
            d = lendemain(p.fin);
        }
        return plan;
    }

    /** Le cumul des amortissements du plan a la fin du jour donne (au prorata des jours dans son exercice). */
    static double cumulAu(List<Periode> plan, Calendar date) {
        double cumul = 0;
        for (Periode p : plan) {
            if (!date.before(p.fin))
                cumul = p.cumul;
            else if (!date.before(p.debut))
                return ArrondiDouble.getArrondi(cumul + p.dotation * jours360(p.debut, date) / jours360(p.debut, p.fin));
            else
                break;
        }
        return cumul;
    }

    /**
     * Refait les lignes du plan du bien. Une nouvelle ligne fait enregistrer le bien en cours de
     * modification, ce qui peut redemander le plan : cette demande-la est sans objet.
     */
    public void regenerePlan(DataSet materiel) {
        if (enCours)
            return;
        enCours = true;
        try {
            if (!isOpen())
                open();
            while (getRowCount() > 0) {
                first();
                deleteRow();
            }
            double base = base(materiel);
            for (Periode p : plan(materiel)) {
                nouvelleLigne();
                setString("DATE_AMMORTISSEMENT", AwtUtils.getDbDate(p.fin));
                setDouble("VALEUR", base);
                setDouble("DOTATION", p.dotation);
                setDouble("CUMUL", p.cumul);
                setDouble("VALEUR_RESIDUELLE", ArrondiDouble.getArrondi(base - p.cumul));
                post();
            }
        } finally {
            enCours = false;
        }
    }

    /**
     * Passe les dotations des exercices du plan du bien courant qui finissent au plus tard avec
     * l'exercice de la date (a defaut celui du jour) et ne sont pas encore passees.
     */
    public void genereDotationAnnuelle(Calendar date, DataSet materiel, AmmortissementDataSet ads) throws Exception {
        if (materiel.getRowCount() == 0)
            return;
        if (getRowCount() == 0)
            regenerePlan(materiel);
        Calendar finExercice = finAnnee((date == null ? Calendar.getInstance() : date).get(Calendar.YEAR));
        for (Periode p : plan(materiel)) {
            if (p.fin.after(finExercice))
                break;
            ads.genereDotation(p.fin, materiel, AmmortissementDataSet.ANNUELLE);
        }
    }

    /** genereDotationAnnuelle pour chaque bien du dataset. */
    public void genereAllDotationAnnuelle(Calendar date, DataSet materiel, AmmortissementDataSet ads) throws Exception {
        if (!materiel.isOpen())
            materiel.open();
        if (materiel.getRowCount() == 0)
            return;
        materiel.first();
        do {
            genereDotationAnnuelle(date, materiel, ads);
        } while (materiel.next());
    }

    /**
     * Pour chaque bien du dataset, une dotation par mois non encore passe, jusqu'a la fin du mois
     * de la date (a defaut celui du jour) et au plus tard jusqu'a la fin de l'amortissement.
     */
    public void genereAllDotationMensuelle(Calendar date, DataSet materiel, AmmortissementDataSet ads) throws Exception {
        if (!materiel.isOpen())
            materiel.open();
        if (materiel.getRowCount() == 0)
            return;
        Calendar limite = finMois(date == null ? Calendar.getInstance() : date);
        materiel.first();
        do {
            List<Periode> plan = plan(materiel);
            if (plan.isEmpty())
                continue;
            Calendar fin = plan.get(plan.size() - 1).fin;
            String dernier = materiel.getString("DATE_DERNIER_AMORTISSEMENT");
            Calendar mois = LocalFindModule.estVide(dernier) ? plan.get(0).debut : lendemain(AwtUtils.getCalendar(dernier));
            for (mois = finMois(mois); !mois.after(limite); mois = finMois(lendemain(mois))) {
                ads.genereDotation(mois.after(fin) ? fin : mois, materiel, AmmortissementDataSet.MENSUELLE);
                if (!mois.before(fin))
                    break;
            }
        } while (materiel.next());
    }
}
