package teams;

import java.util.function.Consumer;

/** Receives the ApiResult of a team request (UserInfo.fetchTeam). */
public interface TeamCallback extends Consumer<Object> {
}
