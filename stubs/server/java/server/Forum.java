/*
 * Part of the backend stand-in (see StubServer): the endpoints of the forum jobs (browse, comment, reply, praise, publish
 * and delete posts, my comments) and of the 逑友 circle (its feed, the 逑友 lists, invites).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Forum {
    /** What a 逑友 card shows of an account (MyQiuYouBean). */
    private static final String[] CARD = {"id", "nickName", "headPic", "age", "province", "city", "workProfession",
            "minAnnualSalary", "maxAnnualSalary"};

    static void register(final StubServer server) {
        final State state = server.state;

        server.on("api/forum/getIosCommonPost", form -> {
            // Guests (no token) browse too; a token that is given must be valid.
            String token = form.get("token");
            JSONObject me = state.accountByToken(token);
            if (me == null && token != null && !token.isEmpty()) {
                return StubServer.expired();
            }
            List<Object> feed = new ArrayList<>();
            for (JSONObject post : newestFirst(state.posts)) {
                if (post.getIntValue("isPublishForum") == 1) {
                    feed.add(feedView(state, post, me));
                }
            }
            return StubServer.ok(Entry.page(feed, form));
        });
        server.on("api/forum/getQiuYouPost", form -> {
            // My own posts and those of my 逑友 (whom I invited or who invited me), published to the forum or not.
            JSONObject me = state.accountByToken(form.get("token"));
            if (me == null) {
                return StubServer.expired();
            }
            List<String> circle = qiuYou(state, me.getString("id"));
            circle.add(me.getString("id"));
            List<Object> feed = new ArrayList<>();
            for (JSONObject post : newestFirst(state.posts)) {
                if (circle.contains(post.getString("accountId"))) {
                    feed.add(feedView(state, post, me));
                }
            }
            return StubServer.ok(Entry.page(feed, form));
        });
        server.onAccount("api/forum/getIosPost", (me, form) -> {
            List<Object> mine = new ArrayList<>();
            for (JSONObject post : newestFirst(state.posts)) {
                if (post.getString("accountId").equals(me.getString("id"))) {
                    mine.add(ownView(state, post, me));
                }
            }
            return StubServer.ok(Entry.page(mine, form));
        });
        server.on("api/forum/publishPost", form -> {
            // The app sends no token here: the author is the account of the caller's session.
            JSONObject me = state.accountByToken(form.get("token"));
            if (me == null) {
                return StubServer.expired();
            }
            String content = form.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                return StubServer.fail(-1, "内容不能为空");
            }
            String contentUrl = form.getOrDefault("contentUrl", "");
            String[] paths = contentUrl.isEmpty() ? new String[0] : contentUrl.split(",");
            if (paths.length > 9) {
                return StubServer.fail(-1, "最多只能发布9张图片");
            }
            for (String path : paths) {
                if (!state.uploads.containsKey(path)) {
                    return StubServer.fail(-1, "图片不存在");
                }
            }
            JSONObject post = new JSONObject();
            post.put("id", Integer.parseInt(state.newId()));
            post.put("accountId", me.getString("id"));
            post.put("type", Integer.parseInt(form.getOrDefault("type", "1")));
            post.put("content", content);
            post.put("contentUrl", contentUrl);
            post.put("isPublishForum", "1".equals(form.get("isPublishForum")) ? 1 : 0);
            post.put("createTime", System.currentTimeMillis());
            state.posts.add(post);
            return new StubServer.Answer(1, "发布成功", null);
        });
        server.onAccount("api/forum/deletPost", (me, form) -> {
            JSONObject post = post(state, form.get("postId"));
            if (post == null || !post.getString("accountId").equals(me.getString("id"))) {
                return StubServer.fail(-1, "只能删除自己的动态");
            }
            state.posts.remove(post);
            state.comments.removeIf(c -> c.getString("postId").equals(post.getString("id")));
            state.postPraises.removeIf(p -> p.getString("postId").equals(post.getString("id")));
            return new StubServer.Answer(1, "删除成功", null);
        });

        server.on("api/forum/getIosCommentByPostId", form -> {
            // Top-level comments oldest first, each with its replies (jmComments) oldest first.
            List<Object> list = new ArrayList<>();
            for (JSONObject comment : state.comments) {
                if (comment.getString("postId").equals(form.get("postId")) && !comment.containsKey("commentRootId")) {
                    list.add(commentView(state, comment));
                }
            }
            return StubServer.ok(Entry.page(list, form));
        });
        server.onAccount("api/forum/commentIosPost", (me, form) -> {
            JSONObject post = post(state, form.get("postId"));
            if (post == null) {
                return StubServer.fail(-1, "动态不存在");
            }
            String content = form.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                return StubServer.fail(-1, "评论内容不能为空");
            }
            JSONObject comment = new JSONObject();
            comment.put("id", Long.parseLong(state.newId()));
            comment.put("postId", post.getString("id"));
            comment.put("accountId", me.getString("id"));
            comment.put("content", content);
            comment.put("createTime", System.currentTimeMillis());
            if (form.get("commentRootId") != null) {
                // A reply sits under a top-level comment of the same post and answers an account.
                JSONObject root = comment(state, form.get("commentRootId"));
                if (root == null || root.containsKey("commentRootId") || !root.getString("postId").equals(post.getString("id"))
                        || state.accountById(form.get("replyAccountId")) == null) {
                    return StubServer.fail(-1, "评论不存在");
                }
                comment.put("commentRootId", root.getString("id"));
                comment.put("replyAccountId", form.get("replyAccountId"));
            }
            state.comments.add(comment);
            return new StubServer.Answer(1, "评论成功", null);
        });
        server.on("api/forum/deleteCommentPost", form -> {
            // The screens send the id of the top-level comment they show. The caller's own last reply under it goes
            // first (the one the screens offer to delete); else the comment itself, with its replies, when it is the
            // caller's; never another account's.
            JSONObject me = state.accountByToken(form.get("token"));
            if (me == null) {
                return StubServer.expired();
            }
            JSONObject comment = comment(state, form.get("id"));
            if (comment == null) {
                return StubServer.fail(-1, "评论不存在");
            }
            List<JSONObject> replies = replies(state, comment.getString("id"));
            JSONObject last = replies.isEmpty() ? null : replies.get(replies.size() - 1);
            if (last != null && last.getString("accountId").equals(me.getString("id"))) {
                state.comments.remove(last);
            } else if (comment.getString("accountId").equals(me.getString("id"))) {
                state.comments.remove(comment);
                state.comments.removeAll(replies);
            } else {
                return StubServer.fail(-1, "只能删除自己的评论");
            }
            return new StubServer.Answer(1, "删除成功", null);
        });
        server.on("api/forum/getAccountComment", form -> {
            // Everything I wrote under posts (comments and replies), newest first.
            JSONObject me = state.accountByToken(form.get("token"));
            if (me == null) {
                return StubServer.expired();
            }
            List<Object> mine = new ArrayList<>();
            for (JSONObject comment : newestFirst(state.comments)) {
                if (comment.getString("accountId").equals(me.getString("id"))) {
                    JSONObject view = new JSONObject();
                    view.put("comment", comment.getString("content"));
                    view.put("createTime", comment.getString("createTime"));
                    mine.add(view);
                }
            }
            return StubServer.ok(Entry.page(mine, form));
        });

        server.onAccount("api/forum/praisePost", (me, form) -> {
            JSONObject post = post(state, form.get("postId"));
            if (post == null) {
                return StubServer.fail(-1, "动态不存在");
            }
            if (praise(state, post, me) != null) {
                return StubServer.fail(-1, "已经点过赞了");
            }
            JSONObject praise = new JSONObject();
            praise.put("postId", post.getString("id"));
            praise.put("accountId", me.getString("id"));
            state.postPraises.add(praise);
            return new StubServer.Answer(1, "点赞成功", null);
        });
        server.onAccount("api/forum/deletePraisePost", (me, form) -> {
            JSONObject post = post(state, form.get("postId"));
            JSONObject praise = post == null ? null : praise(state, post, me);
            if (praise == null) {
                return StubServer.fail(-1, "还没有点赞");
            }
            state.postPraises.remove(praise);
            return new StubServer.Answer(1, "取消点赞成功", null);
        });

        server.on("api/account/getQiuYou", form -> {
            // An account's 逑友 that it invited, by kind (Aboy, Agirl: A accounts by sex; Ball: B accounts), and the
            // accounts whose invite brought it in (inviter).
            String id = form.get("accountId");
            if (state.accountById(id) == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            JSONObject data = new JSONObject();
            for (String key : new String[]{"Aboy", "Agirl", "Ball", "inviter"}) {
                data.put(key, new JSONArray());
            }
            for (JSONObject relation : state.qiuYouRelations) {
                if (relation.getString("inviter").equals(id)) {
                    JSONObject friend = state.accountById(relation.getString("beInviter"));
                    String key = "B".equals(friend.getString("type")) ? "Ball" : friend.getIntValue("sex") == 2 ? "Agirl" : "Aboy";
                    data.getJSONArray(key).add(card(friend));
                } else if (relation.getString("beInviter").equals(id)) {
                    data.getJSONArray("inviter").add(card(state.accountById(relation.getString("inviter"))));
                }
            }
            return StubServer.ok(data);
        });
        server.on("api/account/getQiuYouMore", form -> {
            String id = form.get("accountId");
            if (state.accountById(id) == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            int count = 0;
            double money = 0;
            for (JSONObject relation : state.qiuYouRelations) {
                if (relation.getString("inviter").equals(id)) {
                    count++;
                    money += relation.getDoubleValue("addMoney");
                }
            }
            JSONObject data = new JSONObject();
            data.put("friendsCount", String.valueOf(count));
            data.put("addMoney", String.valueOf(money));
            return StubServer.ok(data);
        });
        server.on("api/account/addQiuYouRelation", form -> {
            // Links an account opened through an invite link to the inviting account, once.
            JSONObject inviter = state.accountById(form.get("inviter"));
            JSONObject beInviter = state.accountById(form.get("beInviter"));
            if (inviter == null || beInviter == null
                    || inviter.getString("memberId").equals(beInviter.getString("memberId"))) {
                return StubServer.fail(-1, "邀请人无效");
            }
            for (JSONObject relation : state.qiuYouRelations) {
                if (relation.getString("beInviter").equals(beInviter.getString("id"))) {
                    return StubServer.fail(-1, "已有邀请人");
                }
            }
            JSONObject relation = new JSONObject();
            relation.put("inviter", inviter.getString("id"));
            relation.put("beInviter", beInviter.getString("id"));
            relation.put("addMoney", 0);
            state.qiuYouRelations.add(relation);
            return new StubServer.Answer(1, "添加成功", null);
        });
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static JSONObject post(State state, String id) {
        for (JSONObject post : state.posts) {
            if (post.getString("id").equals(id)) {
                return post;
            }
        }
        return null;
    }

    private static JSONObject comment(State state, String id) {
        for (JSONObject comment : state.comments) {
            if (comment.getString("id").equals(id)) {
                return comment;
            }
        }
        return null;
    }

    private static List<JSONObject> replies(State state, String rootId) {
        List<JSONObject> replies = new ArrayList<>();
        for (JSONObject comment : state.comments) {
            if (rootId.equals(comment.getString("commentRootId"))) {
                replies.add(comment);
            }
        }
        return replies;
    }

    private static JSONObject praise(State state, JSONObject post, JSONObject account) {
        for (JSONObject praise : state.postPraises) {
            if (praise.getString("postId").equals(post.getString("id")) && praise.getString("accountId").equals(account.getString("id"))) {
                return praise;
            }
        }
        return null;
    }

    /** The accounts linked to this one by an invite, either way. */
    private static List<String> qiuYou(State state, String id) {
        List<String> ids = new ArrayList<>();
        for (JSONObject relation : state.qiuYouRelations) {
            if (relation.getString("inviter").equals(id)) {
                ids.add(relation.getString("beInviter"));
            } else if (relation.getString("beInviter").equals(id)) {
                ids.add(relation.getString("inviter"));
            }
        }
        return ids;
    }

    /** A post as every list reads it: its content and counts, and whether the viewer praised it (praise, praiseStatus). */
    private static JSONObject ownView(State state, JSONObject post, JSONObject viewer) {
        JSONObject view = new JSONObject();
        for (String key : new String[]{"id", "accountId", "type", "content", "contentUrl", "createTime"}) {
            view.put(key, post.get(key));
        }
        int praises = 0;
        for (JSONObject praise : state.postPraises) {
            praises += praise.getString("postId").equals(post.getString("id")) ? 1 : 0;
        }
        int comments = 0;
        for (JSONObject comment : state.comments) {
            comments += comment.getString("postId").equals(post.getString("id")) && !comment.containsKey("commentRootId") ? 1 : 0;
        }
        int praised = viewer != null && praise(state, post, viewer) != null ? 1 : 0;
        view.put("praiseCount", praises);
        view.put("commentCount", comments);
        view.put("praise", praised);
        view.put("praiseStatus", praised);
        return view;
    }

    /** A post in the forum and 逑友 feeds: with its author's summary (ForumPictureBean). */
    private static JSONObject feedView(State state, JSONObject post, JSONObject viewer) {
        JSONObject view = ownView(state, post, viewer);
        JSONObject author = state.accountById(post.getString("accountId"));
        for (String key : new String[]{"nickName", "headPic", "age", "province", "city", "level"}) {
            view.put(key, author.get(key));
        }
        view.put("profession", author.get("workProfession"));
        view.put("careStatus", viewer != null && Home.cares(state, viewer.getString("id"), author.getString("id")) ? 1 : 0);
        return view;
    }

    /** A top-level comment with its replies (CommentBean); nicknames are "" when unset. */
    private static JSONObject commentView(State state, JSONObject comment) {
        JSONObject view = new JSONObject();
        view.put("id", comment.getLong("id"));
        view.put("accountId", comment.getString("accountId"));
        view.put("nickName", nickName(state, comment.getString("accountId")));
        view.put("content", comment.getString("content"));
        JSONArray replies = new JSONArray();
        for (JSONObject reply : replies(state, comment.getString("id"))) {
            JSONObject r = new JSONObject();
            r.put("accountId", reply.getString("accountId"));
            r.put("content", reply.getString("content"));
            r.put("replyAccountId", reply.getString("replyAccountId"));
            r.put("replyNickName", nickName(state, reply.getString("accountId")));
            r.put("replyedNickName", nickName(state, reply.getString("replyAccountId")));
            replies.add(r);
        }
        view.put("jmComments", replies);
        return view;
    }

    private static String nickName(State state, String accountId) {
        JSONObject account = state.accountById(accountId);
        String name = account == null ? null : account.getString("nickName");
        return name == null ? "" : name;
    }

    private static JSONObject card(JSONObject account) {
        JSONObject card = new JSONObject();
        for (String key : CARD) {
            card.put(key, account.get(key));
        }
        return card;
    }
}
