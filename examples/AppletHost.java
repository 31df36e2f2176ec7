/*
 * Starts the client the applet way, doing the part of an applet host that
 * BoardGui.init() needs: a code base (the built classes folder) and an applet
 * context that loads images from URLs. No applet host runs on JDK 17.
 *
 * Run after the build: java -Djdk.net.hosts.file=stubs/hosts -cp target/classes examples/AppletHost.java
 */

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

@SuppressWarnings("removal")
public final class AppletHost {
  public static void main(String[] args) throws Exception {
    URL codeBase = new File("target/classes/").toURI().toURL();
    AppletContext context = new AppletContext() {
      public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
      public AudioClip getAudioClip(URL url) { return null; }
      public Applet getApplet(String name) { return null; }
      public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
      public void showDocument(URL url) { }
      public void showDocument(URL url, String target) { }
      public void showStatus(String status) { }
      public void setStream(String key, InputStream stream) { }
      public InputStream getStream(String key) { return null; }
      public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
    };
    BoardGui applet = new BoardGui();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return codeBase; }
      public URL getCodeBase() { return codeBase; }
      public String getParameter(String name) { return null; }
      public AppletContext getAppletContext() { return context; }
      public void appletResize(int width, int height) { }
    });
    applet.init();
  }
}
