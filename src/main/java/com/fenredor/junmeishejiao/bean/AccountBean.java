/*
 * Holds one account of a member as the server sends it, through plain getters and setters with no
 * checks.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One account of the member: type "A" or "B", its audit pictures and whether it has bought a
 * service (isBoughtServe 1).
 */
public class AccountBean {
    private String headPic;
    /**
     * id is this account's own id, and memberId links it to the member who owns it.
     */
    private String id;
    private String idPic;
    /**
     * An int, so it reads 0 when the server leaves it out, the same as "not bought".
     */
    private int isBoughtServe;
    private String memberId;
    private String teamPic;
    /**
     * Kept as text, so compare with "A".equals(type), not ==.
     */
    private String type;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdPic() {
        return idPic;
    }

    public void setIdPic(String idPic) {
        this.idPic = idPic;
    }

    public int getIsBoughtServe() {
        return isBoughtServe;
    }

    public void setIsBoughtServe(int isBoughtServe) {
        this.isBoughtServe = isBoughtServe;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTeamPic() {
        return teamPic;
    }

    public void setTeamPic(String teamPic) {
        this.teamPic = teamPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
