package JalnoNo;

/**
 * The client's outgoing command holder; ServerController keeps one and calls nothing on it.
 */
public class ClientSendCommand {
}
