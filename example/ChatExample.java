import app.core.UserEntry;
import app.ui.ColorChooserDialog;
import app.ui.HistoryField;
import app.ui.ImageButton;
import app.ui.LocalizedWrapper;
import app.ui.NickList;
import app.ui.SymbolTable;
import app.ui.TitledPanel;
import app.ui.emoticon.SymbolPanel;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The controls joined as a chat client joins them. After mvn -q -DskipTests package, under a
 * display: java -cp target/classes example/ChatExample.java
 */
public class ChatExample implements Runnable {

	public static void main(String[] args) {
		// Built on the event thread, where the controls' events and painting run.
		EventQueue.invokeLater(new ChatExample());
	}

	public void run() {
		// The colour chooser shows the view's palette, cell order as is.
		ColorChooserDialog.setColors(SymbolPanel.getPalette());
		int[] order = new int[SymbolPanel.getPalette().length];
		for (int i = 0; i < order.length; i++)
			order[i] = i;
		ColorChooserDialog.setCellOrder(order);

		// register drops the first two characters of the text.
		SymbolTable.register("alice", "> 25 F likes tea", "Alice", "alice@home");
		SymbolTable.register("bob", "> 31 M plays chess", "Bob", "bob@work");
		SymbolTable.register("carol", "> Carol the Great", "Carol", "carol@sea");

		Frame frame = new Frame("Chat");
		final LocalizedWrapper view = new LocalizedWrapper(null, null);
		final HistoryField field = new HistoryField(frame);
		ImageButton send = new ImageButton("Send");

		NickList nicks = new NickList();
		nicks.setItems(new UserEntry[] {
			new UserEntry("alice", 0x02), new UserEntry("bob", 0x08), new UserEntry("carol", 0) });
		TitledPanel users = new TitledPanel("Users");
		users.setLayout(new BorderLayout());
		users.add(nicks, "Center");

		ActionListener sendLine = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				view.appendLine(field.getText());
				field.setText("");
			}
		};
		field.addActionListener(sendLine);
		send.addActionListener(sendLine);
		nicks.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				field.insertText(e.getActionCommand());
			}
		});

		Panel input = new Panel(new BorderLayout());
		input.add(field, "Center");
		input.add(send, "East");
		frame.add(view, "Center");
		frame.add(users, "East");
		frame.add(input, "South");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setSize(600, 400);
		frame.setVisible(true);
	}
}
