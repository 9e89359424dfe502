package app.tasks2;

import java.io.FileNotFoundException;
import java.nio.channels.FileChannel;

/** Opens a fresh channel to read a source from. */
public interface OnDialogActionListener {
    FileChannel openChannel() throws FileNotFoundException;
}
