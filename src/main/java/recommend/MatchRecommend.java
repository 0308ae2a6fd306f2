package recommend;

/** A recommended football match: issue, teams and logos, league, start time, live flag and link. */
public class MatchRecommend {
    private String issue;
    private String home;
    private String homeLogo;
    private String guest;
    private String guestLogo;
    private String league;
    private String matchTime;
    private String displayIssue;
    private boolean live;
    private String url;

    public String getIssue() { return issue; }
    public void setIssue(String issue) { this.issue = issue; }
    public String getHome() { return home; }
    public void setHome(String home) { this.home = home; }
    public String getHomeLogo() { return homeLogo; }
    public void setHomeLogo(String homeLogo) { this.homeLogo = homeLogo; }
    public String getGuest() { return guest; }
    public void setGuest(String guest) { this.guest = guest; }
    public String getGuestLogo() { return guestLogo; }
    public void setGuestLogo(String guestLogo) { this.guestLogo = guestLogo; }
    public String getLeague() { return league; }
    public void setLeague(String league) { this.league = league; }
    public String getMatchTime() { return matchTime; }
    public void setMatchTime(String matchTime) { this.matchTime = matchTime; }
    public String getDisplayIssue() { return displayIssue; }
    public void setDisplayIssue(String displayIssue) { this.displayIssue = displayIssue; }
    public boolean isLive() { return live; }
    public void setLive(boolean live) { this.live = live; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
