// Stand-in for InterGest.util.PasswordDialog (the login dialog of every program): own code.
package InterGest.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Asks a login and a password. OK hands them to the controler's verify: when verify throws, its
 * message is shown under the fields and the dialog stays open for another try. Annuler, or
 * closing the window, calls the controler's cancel.
 */
public class PasswordDialog extends JDialog {

    DatabaseControler controler;
    JTextField login = new JTextField(15);
    JPasswordField password = new JPasswordField(15);
    JLabel message = new JLabel(" ");
    JButton ok = new JButton("OK");
    JButton annuler = new JButton("Annuler");

    public PasswordDialog(Frame owner, DatabaseControler controler) {
        super(owner, "Connexion", true);
        this.controler = controler;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        JPanel champs = new JPanel(new GridBagLayout());
        champs.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0; c.gridy = 0;
        champs.add(new JLabel("Utilisateur"), c);
        c.gridx = 1;
        champs.add(login, c);
        c.gridx = 0; c.gridy = 1;
        champs.add(new JLabel("Mot de passe"), c);
        c.gridx = 1;
        champs.add(password, c);
        c.gridx = 0; c.gridy = 2; c.gridwidth = 2;
        message.setForeground(Color.RED);
        champs.add(message, c);

        JPanel boutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        boutons.add(ok);
        boutons.add(annuler);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(champs, BorderLayout.CENTER);
        getContentPane().add(boutons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);

        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                valider();
            }
        });
        annuler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PasswordDialog.this.controler.cancel();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                PasswordDialog.this.controler.cancel();
            }
        });
    }

    void valider() {
        message.setText(" ");
        try {
            controler.verify(login.getText(), new String(password.getPassword()));
        } catch (Throwable refus) {
            String m = refus.getMessage();
            if (m == null || m.trim().length() == 0) {
                m = refus.toString();
            }
            // Html lets a long message wrap inside the dialog's width.
            message.setText("<html><body style='width:280px'>" + m.replace("&", "&amp;").replace("<", "&lt;") + "</body></html>");
            password.setText("");
            pack();
        }
    }
}
