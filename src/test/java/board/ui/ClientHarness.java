/*
 * Acts as the game server for one Swing board client over a loopback socket, so tests can script
 * what the client receives and check what it sends. The constructor binds the listening socket,
 * builds the window on the event thread, then accepts the client's connection and starts a daemon
 * thread that queues every line the client sends. Tests push lines with send and read the client's
 * replies in order with expect. Helpers read private fields by reflection, run code on the event
 * thread and poll showing components until a condition holds.
 */
package board.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import board.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Plays the game server for one BoardWindow: a socket on 127.0.0.1:55555,
 * which the client reaches through the hosts file in stubs/.
 */
final class ClientHarness implements AutoCloseable {
    /** what expect() reads once the client has closed its connection */
    static final String CLOSED = "<closed>";

    static {
        // Runs once when the class loads, before any constructor creates a window.
        Main.loadResourceImages();
    }

    private final ServerSocket server;
    private final Socket socket;
    private final Writer out;
    /**
     * Filled only by the reader thread, which adds CLOSED last once the stream ends or reading
     * fails, so a test can tell a dropped connection from silence.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    final BoardWindow window;
    final JFrame frame;

    ClientHarness() throws Exception {
        // Bound before the window exists so that the client's connection attempt finds a listener.
        server = new ServerSocket(55555, 5, InetAddress.getByName("127.0.0.1"));
        // If the window never connects, accept throws SocketTimeoutException after 15 seconds and
        // the constructor fails.
        server.setSoTimeout(15000);
        window = onEdt(BoardWindow::new);
        socket = server.accept();
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; )
                    received.add(line);
            } catch (Exception e) {
                // the test closed the socket
            }
            received.add(CLOSED);
        });
        reader.setDaemon(true);
        reader.start();
        // Read only after the connection is accepted.
        frame = get("frame");
    }

    /** Sends protocol lines to the client and waits until it has handled them. */
    void send(String... lines) throws Exception {
        for (String line : lines)
            out.write(line + "\r\n");
        out.flush();
        // The pause gives the client time to read the lines; the empty event-thread task then
        // returns only after every event queued before it has run.
        Thread.sleep(300);
        onEdt(() -> null);
    }

    /** The next line the client sends, which must start with the given text. */
    String expect(String start) throws Exception {
        // A null here means 10 seconds passed with no line.
        String line = received.poll(10, TimeUnit.SECONDS);
        if (line == null)
            fail("the client sent nothing; expected " + start);
        // Each "back" line is consumed and skipped, so the match applies to the next other line.
        if (line.equals("back"))
            return expect(start);
        assertTrue(line.startsWith(start), "expected " + start + " but the client sent " + line);
        return line;
    }

    void closeServerSide() throws Exception {
        socket.close();
    }

    String chat() throws Exception {
        ChatLogPane log = get("chatLog");
        // The log is a scroll pane whose viewport view is the text pane, and the text is read on
        // the event thread.
        return onEdt(() -> ((JTextPane) log.getViewport().getView()).getText());
    }

    void click(String buttonField) throws Exception {
        AbstractButton button = get(buttonField);
        edt(button::doClick);
    }

    /** Clicks a button without waiting, for one that opens a modal dialog. */
    void clickLater(AbstractButton button) {
        // invokeAndWait would block until the modal dialog closed, so this returns at once and the
        // dialog can then be located with find or button.
        SwingUtilities.invokeLater(button::doClick);
    }

    @SuppressWarnings("unchecked")
    <T> T get(String field) throws Exception {
        return (T) get(window, field);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String field) throws Exception {
        Class<?> type = owner.getClass();
        while (true) {
            try {
                Field f = type.getDeclaredField(field);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // Walks up the class chain so private fields declared in a superclass are found;
                // past Object the original exception is rethrown.
                type = type.getSuperclass();
                if (type == null)
                    throw e;
            }
        }
    }

    static void edt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        // An exception thrown by the task is rethrown on the calling thread.
        if (error.get() != null)
            throw error.get();
        return result.get();
    }

    static void waitFor(BooleanSupplier condition, String what) throws Exception {
        // Checks at most 100 times, 100 ms apart, which gives about 10 seconds, and each check
        // runs on the event thread.
        for (int i = 0; i < 100; i++) {
            if (onEdt(condition::getAsBoolean))
                return;
            Thread.sleep(100);
        }
        fail("timed out waiting for " + what);
    }

    /** The first showing component of the type, in any window, that matches. */
    static <T extends Component> T find(Class<T> type, Predicate<T> match) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                T t = find(w, type, match);
                if (t != null) {
                    found.set(t);
                    return true;
                }
            }
            return false;
        }, type.getSimpleName());
        return found.get();
    }

    private static <T extends Component> T find(Component c, Class<T> type, Predicate<T> match) {
        // A component that is not showing is skipped along with its whole subtree.
        if (!c.isShowing())
            return null;
        if (type.isInstance(c) && match.test(type.cast(c)))
            return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type, match);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    static AbstractButton button(String text) throws Exception {
        return find(AbstractButton.class, b -> text.equals(b.getText()));
    }

    @Override
    public void close() throws Exception {
        // The main frame is disposed first, then every remaining window, such as dialogs; closing
        // the socket afterwards makes the reader thread finish with CLOSED.
        edt(frame::dispose);
        for (Window w : Window.getWindows())
            edt(w::dispose);
        socket.close();
        server.close();
    }
}
