/*
 * Invalid-argument exception that carries a search flag and optional search terms.
 */
package com.fenrivex.redstoneifttt.acf;

import java.util.ArrayList;
import java.util.List;

public class ShowCommandHelp extends InvalidCommandArgument {
    List<String> searchArgs = null;
    boolean search = false;

    ShowCommandHelp() {
    }

    ShowCommandHelp(boolean search) {
        this.search = search;
    }

    ShowCommandHelp(List<String> args) {
        this(true);
        // Copies the list, so later changes to the caller's list do not alter it.
        this.searchArgs = new ArrayList<>(args);
    }
}
