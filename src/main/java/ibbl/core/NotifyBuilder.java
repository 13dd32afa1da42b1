/*
 * Collects an operation's messages in the order they are added. isError() is true once any message
 * has level 30 or more, which both addError overloads always give. BusinessBL hands its builder to
 * each DataAccessBL, so data-access errors and business errors land in one list.
 */
package ibbl.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The messages of an operation. Levels: 10 info, 20 warning, 30 error.
 */
public class NotifyBuilder {

  /** One message: a code, the origin it is about, its args and its level. */
  public static class Message {
    private final String code;
    private final String origin;
    private final String[] args;
    private final int level;

    public Message(String code, String origin, String[] args, int level) {
      this.code = code;
      this.origin = origin;
      this.args = args;
      this.level = level;
    }

    public String getCode() {
      return code;
    }

    public String getOrigin() {
      return origin;
    }

    public String toString() {
      // A message with no args prints as "INVALID_FORMAT accNo"; with args they follow in
      // brackets, as in "DB_ERROR deposit [text]".
      return code + " " + origin + (args.length == 0 ? "" : " " + Arrays.toString(args));
    }
  }

  private final List<Message> notify = new ArrayList<Message>();

  public void add(String code, String origin, int level) {
    notify.add(new Message(code, origin, new String[0], level));
  }

  public void addError(String code, String origin) {
    addError(code, origin, new String[0]);
  }

  public void addError(String code, String origin, String[] args) {
    notify.add(new Message(code, origin, args, 30));
  }

  public List<Message> getNotify() {
    // This is the live list, so adding to or clearing it changes the builder.
    return notify;
  }

  /** Appends another builder's messages. */
  public void add(List<Message> messages) {
    notify.addAll(messages);
  }

  public int getMaxNotifyLevel() {
    // Starts at 0, so an empty builder gives 0 and isError() is false.
    int max = 0;
    for (Message message : notify) {
      max = Math.max(max, message.level);
    }
    return max;
  }

  public boolean isError() {
    return getMaxNotifyLevel() >= 30;
  }
}
