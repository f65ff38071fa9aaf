// Stand-in for the platform services (ads, rating, share, leaderboard, more games, gold purchase):
// none exists on the desktop, so each call is printed on one line and nothing else happens. No
// rating or purchase ever succeeds.
package com.game.comm.desktop;

import com.supers.marble.adventurer.ui.core.tool.ActionResolver;

public class ConsoleActionResolver implements ActionResolver {
    private void print(String call) {
        System.out.println("ActionResolver: " + call);
    }

    @Override
    public void splash() {
        print("splash");
    }

    @Override
    public void showAd() {
        print("showAd");
    }

    @Override
    public void hideAd() {
        print("hideAd");
    }

    @Override
    public void mainscreen() {
        print("mainscreen");
    }

    @Override
    public void modescreen() {
        print("modescreen");
    }

    @Override
    public void loadscreen() {
        print("loadscreen");
    }

    @Override
    public void comment() {
        print("comment");
    }

    @Override
    public void share() {
        print("share");
    }

    @Override
    public void leaderboard() {
        print("leaderboard");
    }

    @Override
    public void moregame() {
        print("moregame");
    }

    @Override
    public void notSupport() {
        print("notSupport");
    }

    @Override
    public void gameover() {
        print("gameover");
    }

    @Override
    public void gamepass() {
        print("gamepass");
    }

    @Override
    public void gamepause() {
        print("gamepause");
    }
}
