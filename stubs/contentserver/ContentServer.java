// Stand-in for the app's content server: answers the app's protobuf commands on 127.0.0.1 from the
// content of stubs/content.txt and its own in-memory state (logins, follows, video actions, posts).
package contentserver;

import CSProtocol.CSProto.*;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Stream;

public class ContentServer {
    private static final int PAGE_SIZE = 5;

    private final HttpServer server;
    // One row a record: {kind, game id of its section ("0" before any), fields...}
    private final List<String[]> rows = new ArrayList<>();
    private final Map<Integer, Integer> plays = new HashMap<>();
    private final Map<Integer, Set<Integer>> praises = new HashMap<>();
    private final Map<Integer, List<Message>> requests = new HashMap<>();

    private ContentServer(int port) throws IOException {
        String game = "0";
        for (String line : Files.readAllLines(Paths.get("stubs/content.txt"))) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] f = line.split("\\|", -1);
            if (f[0].equals("game"))
                game = f[1];
            add(f[0], game, (Object[]) Arrays.copyOfRange(f, 1, f.length));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Message> requests(int cmd) {
        return new ArrayList<>(requests.getOrDefault(cmd, List.of()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 404;
        byte[] out = null;
        try {
            Message answer = path.matches("/\\d{1,6}")
                    ? answer(Integer.parseInt(path.substring(1)), exchange.getRequestBody().readAllBytes()) : null;
            out = answer == null ? null : answer.toByteArray();
        } catch (InvalidProtocolBufferException e) {
            code = 400;
        }
        exchange.sendResponseHeaders(out == null ? code : 200, out == null ? -1 : out.length);
        if (out != null)
            exchange.getResponseBody().write(out);
        exchange.close();
    }

    private synchronized Message answer(int cmd, byte[] in) throws InvalidProtocolBufferException {
        return switch (cmd) {
            case 1 -> login(keep(cmd, DefaultLoginCS.parseFrom(in)));
            case 2 -> {
                int uin = keep(cmd, GetUserInfoCS.parseFrom(in)).getUin();
                var b = GetUserInfoSC.newBuilder().setRet(ret(1));
                yield find("user", 2, uin) == null ? b.setRet(ret(5)).build() : b.setUser(user(uin, uin)).build();
            }
            case 300 -> recommends(keep(cmd, GetRecommendDataCS.parseFrom(in)));
            case 301 -> feeds(keep(cmd, GetFeedDataCS.parseFrom(in)));
            case 303 -> follow(keep(cmd, PlatFollowUserCS.parseFrom(in)));
            case 304 -> videoAction(keep(cmd, VideoUserActionCS.parseFrom(in)));
            case 305 -> {
                keep(cmd, PlatStatisticsCS.parseFrom(in));
                yield PlatStatisticsSC.newBuilder().setRet(ret(1)).build();
            }
            case 306 -> {
                int lastId = keep(cmd, GetPlatNotifyListCS.parseFrom(in)).getLastId();
                var b = GetPlatNotifyListSC.newBuilder().setRet(ret(1));
                rows("notify").filter(r -> num(r[2]) > lastId)
                        .forEach(r -> b.addNotifys(NotifyStruct.newBuilder().setId(num(r[2])).setText(r[3])));
                yield b.build();
            }
            case 307 -> extraInfo(keep(cmd, GetGameExtraInfoCS.parseFrom(in)));
            case 308 -> family(keep(cmd, GetFamilyCS.parseFrom(in)));
            case 309 -> items(keep(cmd, GetItemListCS.parseFrom(in)));
            case 310 -> publish(keep(cmd, PublishCS.parseFrom(in)));
            case 311 -> remind(keep(cmd, GetMessageRemindCS.parseFrom(in)));
            default -> null;
        };
    }

    private <T extends Message> T keep(int cmd, T request) {
        requests.computeIfAbsent(cmd, k -> new ArrayList<>()).add(request);
        return request;
    }

    private DefaultLoginSC login(DefaultLoginCS q) {
        String account = q.getAccount();
        String[] u = find("user", 3, account);
        int ret = account.isEmpty() ? 1 : !account.matches("[A-Za-z0-9_]+") ? 12 : u == null ? 5
                : !u[4].equals(q.getPassword()) ? 4 : 2;
        if (ret == 1) {
            int uin = next("user", 2);
            u = add("user", "0", uin, "guest" + uin, UUID.randomUUID().toString().substring(0, 8), "guest" + uin);
        }
        var b = DefaultLoginSC.newBuilder().setRet(ret(ret));
        if (ret <= 2)
            b.setUin(num(u[2])).setAccount(u[3]).setPassword(u[4]).addAllAds(ads("ad"));
        return b.build();
    }

    private GetRecommendDataSC recommends(GetRecommendDataCS q) {
        var b = GetRecommendDataSC.newBuilder().setRet(ret(1))
                .setRefreshTime(rows("refresh").mapToInt(r -> num(r[2])).findFirst().orElse(0));
        rows("recommend").forEach(r -> {
            var s = RecommendStruct.newBuilder()
                    .setActionType(eActionType.forNumber(num(r[2]))).setArticleId(num(r[4])).setText1(r[5]);
            if (num(r[2]) == 1)
                s.setUserInfo(user(num(r[3]), q.getUin()));
            b.addRecommendData(s);
        });
        return b.addAllAds(ads("ad")).addAllFlashs(ads("flash")).build();
    }

    private GetFeedDataSC feeds(GetFeedDataCS q) {
        int p = q.getPageParam().getIntVal();
        boolean newer = q.hasPageParam() && q.getBGetNewerPage();
        Comparator<String[]> newest = Comparator.comparingInt(r -> -num(r[2]));
        // Newer pages take the feeds nearest above the param, so they are picked oldest first.
        List<String[]> page = rows("feed").filter(r -> !q.hasPageParam() || (newer ? num(r[2]) > p : num(r[2]) < p))
                .sorted(newer ? newest.reversed() : newest).limit(PAGE_SIZE).sorted(newest).toList();
        var b = GetFeedDataSC.newBuilder().setRet(ret(1)).setBGetNewerPage(q.getBGetNewerPage());
        for (String[] r : page)
            b.addFeedData(FeedStruct.newBuilder().setIntVal(num(r[2])).setUser(user(num(r[3]), q.getUin()))
                    .setVideoId(num(r[4])).setArticleId(num(r[5])).setText(r[6]));
        if (!page.isEmpty())
            b.setTopPageParam(PageParam.newBuilder().setIntVal(num(page.get(0)[2])))
                    .setBotPageParam(PageParam.newBuilder().setIntVal(num(page.get(page.size() - 1)[2])));
        return b.build();
    }

    private PlatFollowUserSC follow(PlatFollowUserCS q) {
        boolean follow = q.getAction() == eAction.E_ACTION_FOLLOW;
        int ret = find("user", 2, q.getFollowUin()) == null ? 5
                : follow || q.getAction() == eAction.E_ACTION_UNFOLLOW ? 1 : 3;
        if (ret == 1) {
            rows.removeIf(r -> r[0].equals("follow") && num(r[2]) == q.getUin() && num(r[3]) == q.getFollowUin());
            if (follow)
                add("follow", "0", q.getUin(), q.getFollowUin());
        }
        return PlatFollowUserSC.newBuilder().setRet(ret(ret)).build();
    }

    private VideoUserActionSC videoAction(VideoUserActionCS q) {
        var b = VideoUserActionSC.newBuilder().setRet(ret(1));
        Set<Integer> praised = praises.computeIfAbsent(q.getVideoId(), k -> new HashSet<>());
        switch (q.getAction()) {
            case E_VIDEO_USER_ACTION_PLAY -> b.setCount(plays.merge(q.getVideoId(), 1, Integer::sum));
            case E_VIDEO_USER_ACTION_PRAISE -> {
                if (q.getValue() == 1)
                    praised.add(q.getUin());
                else
                    praised.remove(q.getUin());
                b.setCount(praised.size());
            }
            default -> b.setRet(ret(3));
        }
        return b.build();
    }

    private GetGameExtraInfoSC extraInfo(GetGameExtraInfoCS q) {
        int g = q.getGameId();
        String[] game = find("game", 2, g);
        var b = GetGameExtraInfoSC.newBuilder().setRet(ret(game == null ? 3 : 1));
        if (game == null)
            return b.build();
        rows("badge", g).forEach(r -> b.addGroupBadge(GroupBadge.newBuilder().setGroupId(num(r[2])).setNum(num(r[3]))));
        rows("item", g).forEach(r -> b.addGroupItems(GroupItem.newBuilder().setGroupId(num(r[2])).setName(r[3])));
        rows("plugin", g).forEach(r -> b.addPluginInfos(
                GamePluginInfo.newBuilder().setGroupId(num(r[2])).setPackageName(r[3])));
        return b.setVideoLimit(game[5].equals("1")).build();
    }

    private GetFamilySC family(GetFamilyCS q) {
        int g = q.getGameId();
        String[] game = find("game", 2, g);
        if (game == null)
            return GetFamilySC.newBuilder().setRet(ret(3)).build();
        var f = FamilyStruct.newBuilder().setGameId(g).setGameDownloadUrl(game[3]).setGameIdentifier(game[4]);
        rows("group", g).forEach(r -> f.addGroups(GroupStruct.newBuilder().setGroupId(num(r[2])).setGroupName(r[3])
                .addAllPictures(Arrays.asList(r).subList(4, r.length))));
        return GetFamilySC.newBuilder().setRet(ret(1)).setFamily(f).build();
    }

    private GetItemListSC items(GetItemListCS q) {
        int g = q.getGameId(), id = q.getId();
        var b = GetItemListSC.newBuilder().setRet(ret(1));
        switch (q.getType()) {
            case E_ITEM_LIST_GROUP -> rows("article", g).filter(r -> id == 0 || num(r[3]) == id)
                    .forEach(r -> b.addItems(ItemStruct.newBuilder().setId(num(r[2])).setTitle(r[4])));
            case E_ITEM_LIST_ARTICLE -> {
                String[] a = find("article", 2, id);
                if (a == null)
                    b.setRet(ret(3));
                else
                    b.addItems(ItemStruct.newBuilder().setId(id).setTitle(a[4]).setText(a[5]));
            }
            case E_ITEM_LIST_VIDEO_COMMENT -> rows("comment").filter(r -> num(r[2]) == id)
                    .forEach(r -> b.addItems(ItemStruct.newBuilder().setId(num(r[3])).setText(r[4])));
            case E_ITEM_LIST_LOVE_ACCOUNT -> rows("love", g)
                    .forEach(r -> b.addItems(ItemStruct.newBuilder().setId(num(r[2])).setTitle(r[3]).setText(r[4])));
        }
        return b.build();
    }

    private PublishSC publish(PublishCS q) {
        if (q.getText().isEmpty())
            return PublishSC.newBuilder().setRet(ret(3)).build();
        if (q.getVideoId() != 0)
            add("comment", "0", q.getVideoId(), next("comment", 3), q.getText());
        else
            add("feed", "0", next("feed", 2), q.getUin(), 0, 0, q.getText());
        return PublishSC.newBuilder().setRet(ret(1)).build();
    }

    private GetMessageRemindSC remind(GetMessageRemindCS q) {
        int p = q.hasPageParam() ? q.getPageParam().getIntVal() : Integer.MIN_VALUE;
        boolean friends = q.getEMsgRemindTab() == eMessageRemindTab.E_MESSAGE_REMINDTAB_FRIENDCIRCLE;
        long count = rows("feed").filter(r -> num(r[2]) > p && !q.getKnownIdsList().contains(num(r[2]))
                && (!friends || follows(q.getUin(), num(r[3])))).count();
        return GetMessageRemindSC.newBuilder().setRet(ret(1)).setEMsgRemindTab(q.getEMsgRemindTab())
                .setNum((int) count).build();
    }

    private StForumUser user(int uin, int requester) {
        boolean following = follows(requester, uin), follower = follows(uin, requester);
        int relation = uin == requester ? 4 : following && follower ? 3 : following ? 1 : follower ? 2 : 0;
        var b = StForumUser.newBuilder().setUin(uin).setRelations(eRelation.forNumber(relation));
        String[] u = find("user", 2, uin);
        if (u != null)
            b.setNick(u[5]);
        return b.build();
    }

    private boolean follows(int uin, int followed) {
        return rows("follow").anyMatch(r -> num(r[2]) == uin && num(r[3]) == followed);
    }

    private List<AdStruct> ads(String kind) {
        return rows(kind).map(r -> AdStruct.newBuilder().setId(num(r[2])).setTitle(r[3]).setUrl(r[4]).build()).toList();
    }

    private Stream<String[]> rows(String kind) {
        return rows.stream().filter(r -> r[0].equals(kind));
    }

    private Stream<String[]> rows(String kind, int game) {
        return rows(kind).filter(r -> num(r[1]) == game);
    }

    private String[] find(String kind, int column, Object value) {
        return rows(kind).filter(r -> r[column].equals(String.valueOf(value))).findFirst().orElse(null);
    }

    private int next(String kind, int column) {
        return rows(kind).mapToInt(r -> num(r[column])).max().orElse(0) + 1;
    }

    private String[] add(String kind, String game, Object... fields) {
        String[] row = Stream.concat(Stream.of(kind, game), Arrays.stream(fields).map(String::valueOf))
                .toArray(String[]::new);
        rows.add(row);
        return row;
    }

    private static int num(String s) {
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private static eRet ret(int n) {
        return eRet.forNumber(n);
    }
}
