// Stand-in for Borland JBCL com.borland.jbcl.control.ImageControl (shows an image read from a file): own code.
package com.borland.jbcl.control;

import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Shows the image of the file named by setImageName. A missing or unreadable file leaves no image:
 * getImage then gives null and nothing is drawn.
 */
public class ImageControl extends JComponent {
  Image image;

  public void setImageName(String imageName) {
    try {
      image = ImageIO.read(new File(imageName));
    }
    catch (IOException e) {
      image = null;
    }
    repaint();
  }

  public Image getImage() {
    return image;
  }

  protected void paintComponent(Graphics g) {
    if (image != null) {
      g.drawImage(image, 0, 0, this);
    }
  }
}
