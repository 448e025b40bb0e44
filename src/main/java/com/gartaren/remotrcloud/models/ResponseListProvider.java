/*
 * Common view of responses that expose a list of games and a parsed status.
 */
package com.gartaren.remotrcloud.models;

import java.util.List;

/**
 * A response that carries a list of games.
 */
public interface ResponseListProvider {

    List<GameModel> getResponseList();

    ResponseStatus getStatus();
}
