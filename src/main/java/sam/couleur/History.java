package sam.couleur;

/**
 * One step of the colouring, as HistoryEngine keeps it on its undo and redo stacks.
 */
public class History {
}
