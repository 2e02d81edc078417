package com.lanvarex.gymmaster.Fragments;

import com.lanvarex.gymmaster.Util.Const;

/**
 * The sent box: the inbox screen over the messages this user sent, with the same select and
 * delete.
 */
public class MsgSent_fragment extends MsgInbox_fragment {

    public MsgSent_fragment() {
        TAG = "Sent Messages";
        listUrl = Const.URL_SENT_MESSAGE;
    }
}
