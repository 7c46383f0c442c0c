#!/usr/bin/env python3
"""Stand-in for the three servers the app talks to, on one loopback port (env BACKEND_PORT, default 8089):
  /api/   the REST API of GenericRestService (JSON shapes of the Api* entities, Moshi names),
  /oauth/ the operator's sign-in page (authorize -> redirect_uri?code=... or ?error=access_denied),
  /img/   the image and asset host (GetImage.ashx placeholders, audio, offline map archives).
Everything is computed from data/*.json and from what the app posted; state lives in memory.
Signed-in calls carry the header "LoginSessionId: <id from Login/LoginCD>" ("Authorization: Bearer <id>" is read too):
no header where a user is needed -> 401, an unknown session -> 403 (the app then logs out and retries)."""
import datetime as dt, html, io, json, math, os, re, struct, threading, unicodedata, uuid, zipfile, zlib
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlencode, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
def load(name):
    with open(os.path.join(HERE, 'data', name + '.json'), encoding='utf-8') as f: d = json.load(f)
    return d.get(name, d)  # each file says in "about" what it stands in for
LABELS, TRIPS, STATIONS, USERS, FAME, NOTES = (load(n) for n in ('labels', 'trips', 'stations', 'users', 'halloffame', 'notifications'))
TRIP = {t['Id']: t for t in TRIPS}
USER = {u['UserId']: u for u in USERS}
PARENT = {l['ID']: l.get('ParentID') for l in LABELS}
SEO = {l['ID']: l['NameSeo'] for l in LABELS}
CLIENT_ID = os.environ.get('OAUTH_CLIENT_ID', 'volnocas-android')
FEEDBACK_DIR = os.environ.get('FEEDBACK_DIR', '/tmp/volnocas-backend/feedback')
NEAR_ME_KM, ZOOMS, F_API, F_NEW = 50, range(12, 16), '%Y-%m-%d %H:%M:%S', '%Y-%m-%dT%H:%M:%S'
LOCK, STARTED = threading.Lock(), dt.datetime.now()
# in-memory state: oauth codes, sessions, favourites, completions, score history, tokens, downloads
S = dict(codes={}, sessions={}, fav={}, done=[], hist={}, tokens={}, downloads={}, feedback=0, notes=[])


class Err(Exception):
    def __init__(self, code, msg, state=1):
        self.code, self.body = code, {'State': state, 'StateTitle': 'Error', 'Message': msg}


# ---------- helpers ----------
def norm(s): return ''.join(c for c in unicodedata.normalize('NFD', s or '').casefold() if not unicodedata.combining(c))
def now(): return dt.datetime.now()
def dist(a, b):  # metres between (lat, lng) pairs
    p1, p2, dl = math.radians(a[0]), math.radians(b[0]), math.radians(b[1] - a[1])
    h = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 12742000 * math.asin(math.sqrt(h))
def ancestors(i):
    out = set()
    while i is not None and i not in out: out.add(i); i = PARENT.get(i)
    return out
def eff_labels(t): return set().union(*(ancestors(i) for i in t['Labels']))
def rank_of(points):
    ranks = FAME['Ranks']; lvl = max(i for i, r in enumerate(ranks) if points >= r[0])
    return lvl, ranks
def points_of(uid): return USER[uid].get('Points', 0) + sum(c['points'] for c in S['done'] if c['uid'] == uid)
def board(): return sorted(USER, key=lambda u: -points_of(u))
def position(uid):
    p = points_of(uid)
    return 1 + sum(1 for u in USER if points_of(u) > p)
def img(h, kind, i, res=30): return f"{base(h)}GetImage.ashx?ImageType={kind}&Id={i}&Resolution={res}"
def base(h): return f"http://{h.headers.get('Host') or 'localhost:%d' % PORT}/img/"
def display(u): return f"{u['FirstName']} {u['Surname']}"


def geometry(t):
    """Stops with ids, legs interpolated into path points, distances and elevations."""
    if '_g' in t: return t['_g']
    pts, path, total = t['Points'], [], 0
    for n, p in enumerate(pts):
        p['ID'] = t['Id'] * 100 + n + 1
        q = pts[n + 1] if n + 1 < len(pts) else None
        p['_path'] = [(p['Lat'] + (q['Lat'] - p['Lat']) * k / 4, p['Lng'] + (q['Lng'] - p['Lng']) * k / 4,
                       round(p['Elev'] + (q['Elev'] - p['Elev']) * k / 4)) for k in range(5)] if q else [(p['Lat'], p['Lng'], p['Elev'])]
        p['_dist'] = round(dist((p['Lat'], p['Lng']), (q['Lat'], q['Lng']))) if q else None
        total += p['_dist'] or 0
        path += p['_path'][:-1] if q else p['_path']
    lat, lng = [p['Lat'] for p in pts], [p['Lng'] for p in pts]
    t['_g'] = g = dict(dist=total, path=path, bbox=(min(lat), min(lng), max(lat), max(lng)))
    g['duration'] = t.get('ExpectedDuration') or round(total / 4000 * 3600 + 900 * len(pts))
    g['total'] = t['Reward'] + sum(p['Reward'] + p.get('QuestionReward', 0) for p in pts)
    return g


def dates(t):
    """Trip dates come as day offsets from today, so events always lie around now."""
    if not t.get('Dates'): return None
    today, out = now().replace(hour=0, minute=0, second=0, microsecond=0), []
    for n, (a, b, f, to) in enumerate(t['Dates']):
        s = today + dt.timedelta(days=a, hours=int(f[:2]), minutes=int(f[3:]))
        e = today + dt.timedelta(days=b, hours=int(to[:2]), minutes=int(to[3:]))
        out.append((t['Id'] * 100 + n + 1, s, e))
    return out


def simple(t, uid, h, pos=None):
    g, u, ds = geometry(t), USER[t['Author']], dates(t)
    p0, pl = t['Points'][0], t['Points'][-1]
    mine = [c for c in S['done'] if c['uid'] == uid and c['trip'] == t['Id']]
    lvl, ranks = rank_of(points_of(u['UserId']))
    nxt = next((d for d in ds or [] if d[2] >= now()), ds[-1] if ds else None)
    return {
        'Id': t['Id'], 'Name': t['Name'], 'Location': t['Location'], 'TripKind': t['Kind'], 'Version': t['Version'],
        'Distance': g['dist'], 'ExpectedDuration': g['duration'], 'PointCount': len(t['Points']),
        'DistanceToStart': round(dist(pos, (p0['Lat'], p0['Lng']))) if pos else 0,
        'IsDone': bool(mine), 'IsGeneric': False, 'RouteHidden': t.get('RouteHidden', False),
        'Sponsor': t.get('Sponsor'), 'SponsorLogoId': 1500 + t['Id'] if t.get('Sponsor') else None, 'SponsorUrl': t.get('SponsorUrl'),
        'TripUserRating': next((c['rating'] for c in reversed(mine) if c['rating']), 0),
        'AuthorDisplayName': display(u), 'AuthorPictureId': u.get('ImageId'), 'AuthorRank': lvl + 1,
        'AuthorRankName': ranks[lvl][1], 'AuthorUserId': u['UserId'], 'BuyAt': None, 'CreatedAt': t['CreatedAt'],
        'Description': t['Description'], 'DescriptionLong': t.get('DescriptionLong'),
        'DownloadCount': t['DownloadCount'] + len(S['downloads'].get(t['Id'], ())),
        'StartPointName': p0['Name'], 'EndPointName': pl['Name'], 'StartPointLat': p0['Lat'], 'StartPointLng': p0['Lng'],
        'ExtraImageIds': [t['Id'] * 10 + i + 1 for i in range(len(t['Images']))], 'FileSize': len(map_zip(t)),
        'Language': 'cs', 'LastVisit': mine[-1]['date'].strftime(F_API) if mine else None, 'MapPictureId': 2000 + t['Id'],
        'MaxZoom': ZOOMS[-1], 'Price': 0.0, 'Reward': t['Reward'], 'TotalReward': g['total'],
        'SecurityAdvice': t.get('SecurityAdvice', 'Dbejte na bezpečnost, hlavně v blízkosti kolejí.'),
        'Seo': f"{t['Id']}-{re.sub('[^a-z0-9]+', '-', norm(t['Name'])).strip('-')}", 'TripDifficulty': t['Difficulty'],
        'TripMainImageId': 1000 + t['Id'], 'TripLabels': t['Labels'],
        'TripLabelsSeo': [{'Id': i, 'Seo': SEO[i]} for i in t['Labels']],
        'Audio': f"{base(h)}Audio/trip-{t['Id']}.mp3" if t.get('Audio') else None,
        'TripStartDate': nxt[1].strftime(F_API) if nxt else None, 'TripEndDate': nxt[2].strftime(F_API) if nxt else None,
        'TripDateList': [{'tripDate_id': i, 'tripTemplate_id': t['Id'], 'trip_start_date': s.strftime(F_NEW),
                          'trip_end_date': e.strftime(F_NEW), 'TripDateString': f'{s.day}. {s.month}. {s.year} {s:%H:%M}'}
                         for i, s, e in ds] if ds else None}


def point(h, p):
    answers = p.get('Answers', [])
    return {
        'ID': p['ID'], 'Name': p['Name'], 'Lat': p['Lat'], 'Lng': p['Lng'], 'Order': p['ID'] % 100, 'Reward': p['Reward'],
        'Tolerance': p['Tolerance'], 'Description': p.get('Description'), 'Distance': p['_dist'], 'Contact': p.get('Contact'),
        'Motivation': p.get('Motivation'), 'MotivationLong': None, 'ImageId': p['ID'], 'ExtraImageIds': [],
        'Audio': f"{base(h)}Audio/point-{p['ID']}.mp3" if p.get('Audio') else None,
        'PathPoints': [{'Lat': a, 'Lng': b, 'Elevation': e} for a, b, e in p['_path']], 'PointHidden': p.get('Hidden', False),
        'QuestionText': p.get('Question'), 'QuestionHint': p.get('Hint'), 'QuestionReward': p.get('QuestionReward', 0),
        'QuestionImageId': p['ID'] if answers else None,
        'QuestionAnswers': [{'AnswerId': p['ID'] * 10 + n + 1, 'IsCorrect': n == p['Correct'], 'Text': a} for n, a in enumerate(answers)],
        'OpeningHours': p.get('OpeningHours'), 'EntryFee': p.get('EntryFee')}


def comments(t, h):
    out = [dict(c, Author=USER[c['Author']]) for c in t['Comments']]
    out += [{'Author': USER[c['uid']], 'Title': f"Hodnocení {c['rating']}/5" if c['rating'] else 'Komentář', 'Comment': c['comment'],
             'Date': c['date'].strftime(F_API)} for c in S['done'] if c['trip'] == t['Id'] and c['comment']]
    return [{'AuthorName': display(c['Author']), 'Comment': c['Comment'], 'Date': c['Date'], 'Title': c['Title'],
             'AuthorPicture': img(h, 7, c['Author']['ImageId']) if c['Author'].get('ImageId') else None}
            for c in sorted(out, key=lambda c: c['Date'], reverse=True)]


def full(t, uid, h):
    d = simple(t, uid, h)
    similar = [o for o in TRIPS if o is not t and set(o['Labels']) & set(t['Labels']) - {1, 3, 5, 6, 7}][:3]
    d.update({
        'ExtraImagesDescription': t['Images'], 'TrainConnection': t.get('TrainConnection'), 'TripMainImageDescription': t.get('MainImage'),
        'TripEntryFee': t.get('EntryFee'), 'TripContact': t.get('Contact'), 'TripOpeningHours': t.get('OpeningHours'),
        'Comments': comments(t, h), 'OSMTiles': f"{base(h)}Maps/{t['Id']}.zip",
        'PathElevations': [{'Elevation': float(e), 'Order': n} for n, (_, _, e) in enumerate(t['_g']['path'])],
        'Points': [point(h, p) for p in t['Points']],
        'SimilarTrips': [{'tripTemplate_id': o['Id'], 'trip_start_date': s and s.strftime(F_API), 'trip_end_date': e and e.strftime(F_API)}
                         for o in similar for _, s, e in (dates(o) or [(0, None, None)])[:1]],
        'IsFavourite': t['Id'] in S['fav'].get(uid, []), 'Timetables': t.get('Timetables'),
        'UserCanReceivePoints': not any(c['uid'] == uid and c['trip'] == t['Id'] and c['points'] for c in S['done']),
        'InteractiveText': t.get('Interactive'), 'InteractiveImageId': 1600 + t['Id'] if t.get('Interactive') else None})
    return d


def find_trip(i):
    try: return TRIP[int(i)]
    except (KeyError, TypeError, ValueError): raise Err(400, f'Výlet {i} neexistuje.')


# ---------- /api ----------
def session_user(h, need=True):
    sid = h.headers.get('LoginSessionId') or re.sub('^Bearer ', '', h.headers.get('Authorization') or '')
    if not sid:
        if need: raise Err(401, 'Tato funkce vyžaduje přihlášení.', 2)
        return None
    if sid not in S['sessions']: raise Err(403, 'Přihlášení vypršelo, přihlaste se znovu.', 2)
    return S['sessions'][sid]


def api_user(uid, h):
    u = USER[uid]; tr = -sum(e['Points'] for e in S['hist'].get(uid, []) if e['Points'] < 0)
    return {'DisplayName': display(u), 'UserId': uid, 'UserName': u['UserName'], 'FirstName': u['FirstName'], 'Surname': u['Surname'],
            'Email': u['Email'], 'TotalPoints': points_of(uid), 'LoyaltyPoints': u.get('LoyaltyPoints', 0) + tr,
            'ImageUrl': img(h, 7, u['ImageId']) if u.get('ImageId') else None}


def login_cd(h, b):
    c = S['codes'].pop(b.get('Code'), None)
    if not c or c['exp'] < now(): raise Err(400, 'Neplatný nebo použitý přihlašovací kód.')
    sid = uuid.uuid4().hex; S['sessions'][sid] = c['uid']
    if b.get('FCMToken'): S['tokens'][b['FCMToken']] = c['uid']
    u = api_user(c['uid'], h)
    return dict(u, LoginSessionId=sid, Image=u['ImageUrl'])


def search(h, q):
    uid, pos = session_user(h, False), None
    if q.get('searchLat') and q.get('searchLng'): pos = (float(q['searchLat']), float(q['searchLng']))
    words = norm(q.get('searchedText')).split()
    groups = [g for g in ({int(i) for i in grp.split(',') if i.strip().isdigit()}
                          for grp in (q.get('tripLabels') or '').split('-')) if g]
    maxd = float(q.get('maxDistance') or 0)
    out = []
    for t in TRIPS:
        hay = norm(' '.join([t['Name'], t['Location'], t['Description'], t.get('DescriptionLong') or ''] + [p['Name'] for p in t['Points']]))
        labels = eff_labels(t)
        if all(w in hay for w in words) and all(g & labels for g in groups):
            d = simple(t, uid, h, pos)
            if not (pos and maxd > 0 and d['DistanceToStart'] > maxd * 1000): out.append(d)
    out.sort(key=(lambda d: d['DistanceToStart']) if pos else (lambda d: d['CreatedAt']), reverse=not pos)
    off = int(q.get('offset') or 0)
    return out[off:off + int(q['count'])] if q.get('count') else out[off:]


def home(h, q):
    uid = session_user(h, False)
    pos = (float(q['lat']), float(q['lng'])) if q.get('lat') and q.get('lng') else None
    ts = [(t, simple(t, uid, h, pos)) for t in TRIPS]
    has = lambda ids: [d for t, d in ts if eff_labels(t) & ids]
    seg = {'New': sorted((d for _, d in ts), key=lambda d: d['CreatedAt'], reverse=True)[:3],
           'Playful': has({3}), 'Food': has({13}), 'Nostalgic': has({37, 38, 18}),
           'OurChoice': [d for t, d in ts if t.get('Featured')]}
    if pos: seg['NearMe'] = sorted((d for _, d in ts if d['DistanceToStart'] <= NEAR_ME_KM * 1000), key=lambda d: d['DistanceToStart'])
    return seg


def set_fav(h, b, add):
    uid, t = session_user(h), find_trip(b.get('TripId'))
    favs = S['fav'].setdefault(uid, [])
    if add and t['Id'] not in favs: favs.append(t['Id'])
    if not add and t['Id'] in favs: favs.remove(t['Id'])


def complete(h, b):
    """Points are counted from the template: visited stops, correct answers and the finish reward, once per user and trip."""
    uid, t = session_user(h), find_trip(b.get('Id'))
    geometry(t); pts = {p['ID']: p for p in t['Points']}
    visited = [v['Id'] for v in b.get('Points') or [] if v.get('Visited') and v.get('Id') in pts]
    correct = [a['PointId'] for a in b.get('QuestionAnswer') or [] if a.get('IsCorrect') and a.get('PointId') in pts]
    earned = (sum(pts[i]['Reward'] for i in set(visited)) + sum(pts[i].get('QuestionReward', 0) for i in set(correct))
              + min(max(b.get('Reward') or 0, 0), t['Reward']))
    if any(c['uid'] == uid and c['trip'] == t['Id'] and c['points'] for c in S['done']): earned = 0
    before = position(uid)
    S['done'].append(dict(uid=uid, trip=t['Id'], points=earned, visited=len(set(visited)), answered=len(b.get('QuestionAnswer') or []),
                          correct=len(set(correct)), distance=b.get('Distance') or 0, time=b.get('TimeAmount') or 0, date=now(),
                          rating=b.get('TripUserRating'), comment=(b.get('Comment') or '').strip()))
    if earned:
        S['hist'].setdefault(uid, []).append({'Timestamp': now().strftime(F_API), 'Message': f"Výlet {t['Name']}", 'Points': earned})
        S['notes'].append((uid, {'Created': now().strftime(F_NEW + '.000'), 'Title': 'Body za výlet',
                                 'Message': f"Za výlet {t['Name']} jste získali {earned} bodů.", 'DataObject': {'tripId': str(t['Id'])}}))
    return {'RankChange': before - position(uid), 'PointsReward': earned}


def hall_of_fame(h):
    uid, comp = session_user(h, False), FAME['Competition']
    order = board(); ranks = [{'Rank': n + 1, 'Points': points_of(u)} for n, u in enumerate(order)]
    start, end = (dt.datetime.strptime(comp[k], F_NEW) for k in ('Start', 'End'))
    cp = {u: USER[u].get('CompetitionPoints', 0) + sum(c['points'] for c in S['done'] if c['uid'] == u and start <= c['date'] <= end) for u in USER}
    if not uid:
        ur = dict(Rank=0, RankInCompetition=-1, RankName='', FirstRanks=ranks[:FAME['FirstRanks']], RanksAround=[], PointsNeeded=-1, NextRank=None)
    else:
        me, lvl = position(uid), rank_of(points_of(uid))[0]
        nxt = FAME['Ranks'][lvl + 1] if lvl + 1 < len(FAME['Ranks']) else None
        i = order.index(uid)
        ur = dict(Rank=me, RankInCompetition=1 + sum(1 for u in USER if cp[u] > cp[uid]) if cp[uid] > 0 else -1,
                  RankName=FAME['Ranks'][lvl][1], FirstRanks=ranks[:FAME['FirstRanks']], RanksAround=ranks[max(0, i - 1):i + 2],
                  PointsNeeded=nxt[0] - points_of(uid) if nxt else -1, NextRank=nxt[1] if nxt else None)
    return {'UserRank': ur, 'Competition': comp}


def score(h):
    hist = S['hist'].get(session_user(h), [])
    return {'TotalScore': sum(e['Points'] for e in hist), 'History': list(reversed(hist))}


def transfer(h):
    uid = session_user(h); total = score(h)['TotalScore']
    if total <= 0: raise Err(400, 'Nemáte žádné body k převodu.')
    S['hist'][uid].append({'Timestamp': now().strftime(F_API), 'Message': 'Převod bodů na účet ČD', 'Points': -total})


def statistics(h):
    uid = session_user(h)
    def stats(u, since=None):
        cs = [c for c in S['done'] if c['uid'] == u and (not since or c['date'] >= since)]
        return {k: sum(c[k] for c in cs) for k in ('points', 'visited', 'answered', 'correct', 'distance', 'time')} | {'n': len(cs), 'cs': cs}
    me, month = stats(uid), stats(uid, now() - dt.timedelta(days=30))
    speed = lambda s: round(s['distance'] / 1000 / (s['time'] / 3600), 1) if s['time'] else 0.0
    rate = lambda s: round(100 * s['correct'] / s['answered'], 1) if s['answered'] else 0.0
    allst = {u: (stats(u), stats(u, now() - dt.timedelta(days=30))) for u in USER}
    pct = lambda f: round(100 * sum(1 for a, m in allst.values() if f(a, m) < f(me, month)) / len(USER), 1)
    pts = points_of(uid); lvl, ranks = rank_of(pts)
    nxt = ranks[lvl + 1][0] if lvl + 1 < len(ranks) else None
    months = max(1, (now() - min(c['date'] for c in me['cs'])).days / 30) if me['cs'] else 1
    return {'totalCreatedTrips': sum(1 for t in TRIPS if t['Author'] == uid), 'totalDownloadedTrips': sum(1 for s in S['downloads'].values() if uid in s),
            'userLevel': lvl + 1, 'userLevelProgress': round(100 * (pts - ranks[lvl][0]) / (nxt - ranks[lvl][0])) if nxt else 100,
            'totalPoints': pts, 'questionSuccessRate': rate(me), 'totalTripPoints': me['points'], 'totalFinishedTripPoints': me['visited'],
            'totalFinishedTrips': me['n'], 'totalDistance': me['distance'], 'totalTime': float(me['time']), 'averageSpeed': speed(me),
            'totalFinishedTripsMonth': month['n'], 'totalDistanceMonth': month['distance'], 'totalTimeMonth': float(month['time']),
            'authorRankName': ranks[lvl][1], 'positionInRewards': position(uid), 'totalRewardPositions': len(USER),
            'questionSuccessRatePercentile': pct(lambda a, m: rate(a)), 'averageSpeedPercentile': pct(lambda a, m: speed(a)),
            'totalDistanceMonthPercentile': pct(lambda a, m: m['distance']), 'averageDistancePerMonth': round(me['distance'] / 1000 / months, 2)}


def feedback(h):
    ctype = h.headers.get('Content-Type', '')
    if 'multipart/form-data' not in ctype: raise Err(400, 'Očekáván formulář multipart/form-data.')
    msg = BytesParser(policy=policy.HTTP).parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + h.body)
    fields, files = {}, []
    for part in msg.iter_parts():
        name = part.get_param('name', header='content-disposition')
        if part.get_filename(): files.append((name, part.get_filename(), part.get_payload(decode=True)))
        else: fields[name] = part.get_payload(decode=True).decode('utf-8')
    if not fields.get('Description') or not fields.get('FeedbackType', '').isdigit(): raise Err(400, 'Chybí typ nebo popis zpětné vazby.')
    S['feedback'] += 1; d = os.path.join(FEEDBACK_DIR, f"{STARTED:%Y%m%d-%H%M%S}-{S['feedback']}")
    os.makedirs(d, exist_ok=True)
    uid = session_user(h, False)
    for n, (name, fname, data) in enumerate(files):
        with open(os.path.join(d, f"{n}-{os.path.basename(fname)}"), 'wb') as f: f.write(data)
    with open(os.path.join(d, 'form.json'), 'w', encoding='utf-8') as f:
        json.dump(dict(fields, UserId=uid, Images=[f[1] for f in files], Received=now().strftime(F_API)), f, ensure_ascii=False)


def push(h, b):
    if not b.get('DeviceToken'): raise Err(400, 'Chybí DeviceToken.')
    if b.get('Register'): S['tokens'][b['DeviceToken']] = session_user(h, False)
    else: S['tokens'].pop(b['DeviceToken'], None)


def fcm(h, q):
    if not q.get('fcmToken'): raise Err(400, 'Chybí fcmToken.')
    S['tokens'][q['fcmToken']] = session_user(h, False)


def notifications(h):
    uid = session_user(h, False)
    out = [{'Created': (now() - dt.timedelta(days=n['DaysAgo'])).strftime(F_NEW + '.000'), 'Title': n['Title'], 'Message': n['Message'],
            'DataObject': n['DataObject']} for n in NOTES] + [n for u, n in S['notes'] if u and u == uid]
    return sorted(out, key=lambda n: n['Created'], reverse=True)


def stations(q):
    p = norm(q.get('prefixText')).strip()
    if not p: return []
    hits = [s for s in STATIONS if any(w.startswith(p) for w in [norm(s['Name']), norm(s['ShortName'])] + norm(s['Name']).split())]
    return [{'selectedText': s['ShortName'], 'text': s['Name'], 'description': f"SR70 {s['Sr70']}"} for s in hits[:10]]


def labels():
    return [{'ID': l['ID'], 'ParentID': l.get('ParentID'), 'Name': l['Name'], 'NameLong': l.get('NameLong', l['Name']), 'NameSeo': l['NameSeo'],
             'ShortDescription': l.get('ShortDescription'), 'Icon': l.get('Icon'), 'Order': l.get('Order'),
             'ContainsEvents': l.get('ContainsEvents', False), 'IsToTo': l.get('IsToTo', False)} for l in LABELS]


API = {
    ('POST', 'login/logincd'): lambda h, q, b: login_cd(h, b),
    ('GET', 'login/getuserdata'): lambda h, q, b: api_user(session_user(h), h),
    ('GET', 'comments/getcomments'): lambda h, q, b: comments(find_trip(q.get('templateId')), h),
    ('POST', 'favouritetrips/post'): lambda h, q, b: set_fav(h, b, True),
    ('POST', 'favouritetrips/remove'): lambda h, q, b: set_fav(h, b, False),
    ('GET', 'favouritetrips/get'): lambda h, q, b: [simple(TRIP[i], session_user(h), h) for i in S['fav'].get(session_user(h), [])],
    ('GET', 'homepage'): lambda h, q, b: home(h, q),
    ('GET', 'trainstations'): lambda h, q, b: STATIONS,
    ('GET', 'autocompletemediator/autocompletestations'): lambda h, q, b: stations(q),
    ('GET', 'templates/searchtriptemplates'): lambda h, q, b: search(h, q),
    ('GET', 'templates/getfulltemplate'): lambda h, q, b: full(find_trip(q.get('templateId')), session_user(h, False), h),
    ('GET', 'trip/gettriplabels'): lambda h, q, b: labels(),
    ('GET', 'halloffame'): lambda h, q, b: hall_of_fame(h),
    ('POST', 'feedback'): lambda h, q, b: feedback(h),
    ('POST', 'trip/savetripcompletion'): lambda h, q, b: complete(h, b),
    ('POST', 'notifications/registerpushnotifications'): lambda h, q, b: push(h, b),
    ('POST', 'login/postfcmtoken'): lambda h, q, b: fcm(h, q),
    ('GET', 'score/get'): lambda h, q, b: score(h),
    ('GET', 'userstatistics'): lambda h, q, b: statistics(h),
    ('POST', 'score/post'): lambda h, q, b: transfer(h),
    ('POST', 'notifications/getnotificationslist'): lambda h, q, b: notifications(h),
}


# ---------- /oauth ----------
PAGE = """<!doctype html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
<title>Přihlášení</title></head><body><h1>Přihlášení účtem ČD</h1><p>Aplikace <b>{client}</b> žádá o přístup: {scope}</p>
<form method="get" action="authorize">{hidden}<p><label>Účet <select name="user">{users}</select></label></p>
<button name="decision" value="allow">Povolit</button> <button name="decision" value="deny">Zamítnout</button></form></body></html>"""


def oauth(h, path, q):
    if path == 'redirect':
        text = 'Kód: ' + q['code'] if 'code' in q else 'Chyba: ' + q.get('error', '') + ' ' + q.get('error_description', '')
        return 200, 'text/html; charset=utf-8', f'<html><body><p>{html.escape(text)}</p></body></html>'.encode()
    if path != 'authorize': return 404, 'text/plain', b'not found'
    if q.get('client_id') != CLIENT_ID or not q.get('redirect_uri'):
        return 400, 'text/plain; charset=utf-8', 'Neznámý client_id nebo chybí redirect_uri.'.encode()
    back = lambda **p: (302, q['redirect_uri'] + ('&' if '?' in q['redirect_uri'] else '?') + urlencode(dict(p, **({'state': q['state']} if 'state' in q else {}))), b'')
    if q.get('response_type') != 'code': return back(error='unsupported_response_type', error_description='Only response_type=code is supported.')
    decision = q.get('decision')
    if decision == 'deny': return back(error='access_denied', error_description='Uživatel přístup zamítl.')
    if decision == 'allow':
        uid = next((u['UserId'] for u in USERS if q.get('user') in (u['UserId'], u['UserName'])), USERS[0]['UserId'])
        code = uuid.uuid4().hex[:16]
        S['codes'][code] = dict(uid=uid, exp=now() + dt.timedelta(minutes=10))
        return back(code=code)
    hidden = ''.join(f'<input type="hidden" name="{k}" value="{html.escape(v)}">' for k, v in q.items() if k in ('client_id', 'response_type', 'scope', 'redirect_uri', 'state'))
    users = ''.join(f'<option value="{u["UserName"]}">{display(u)}</option>' for u in USERS)
    return 200, 'text/html; charset=utf-8', PAGE.format(client=CLIENT_ID, scope=html.escape(q.get('scope', '')), hidden=hidden, users=users).encode()


# ---------- /img ----------
def png(w, hgt, rgb):
    row = b'\0' + bytes(rgb) * w
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, hgt, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * hgt, 9)) + chunk(b'IEND', b''))


def colour(n):  # a stable, pleasant colour per image
    hue = (n * 47) % 360 / 60; x = int(200 * (1 - abs(hue % 2 - 1))) + 40
    return [(240, x, 40), (x, 240, 40), (40, 240, x), (40, x, 240), (x, 40, 240), (240, 40, x)][int(hue) % 6]


# MPEG-1 layer III frames (128 kb/s, 44.1 kHz) with empty side info: about one second of silence
MP3 = (b'\xff\xfb\x90\x64' + bytes(413)) * 38


def tile(lat, lng, z):
    n = 2 ** z; r = math.radians(lat)
    return int((lng + 180) / 360 * n), int((1 - math.asinh(math.tan(r)) / math.pi) / 2 * n)


def map_zip(t):
    """osmdroid zip archive: volnocas/<z>/<x>/<y>.png tiles covering the trip."""
    if '_zip' not in t:
        a, b, c, d = geometry(t)['bbox']; buf = io.BytesIO()
        with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as zf:
            for z in ZOOMS:
                (x0, y1), (x1, y0) = tile(a - .005, b - .005, z), tile(c + .005, d + .005, z)
                for x in range(x0, x1 + 1):
                    for y in range(y0, y1 + 1):
                        zf.writestr(f'volnocas/{z}/{x}/{y}.png', png(256, 256, (236, 232, 220) if (x + y) % 2 else (226, 236, 218)))
        t['_zip'] = buf.getvalue()
    return t['_zip']


def image_host(h, path, q):
    m = re.fullmatch(r'(?i)getimage\.ashx', path)
    if m:
        if not (q.get('ImageType', '').isdigit() and q.get('Id', '').isdigit()): return 400, 'text/plain', b'ImageType and Id required'
        side = {10: 512, 20: 384, 30: 256, 40: 128, 50: 64}.get(int(q['Resolution']) if q.get('Resolution', '').isdigit() else 0, 768)
        return 200, 'image/png', png(side, side * 2 // 3, colour(int(q['Id']) + 7 * int(q['ImageType'])))
    if re.fullmatch(r'Audio/[\w.-]+\.mp3', path): return 200, 'audio/mpeg', MP3
    m = re.fullmatch(r'Maps/(\d+)\.zip', path)
    if m and int(m[1]) in TRIP:
        try: uid = session_user(h, False)
        except Err: uid = None
        S['downloads'].setdefault(int(m[1]), set()).add(uid or h.client_address[0])
        return 200, 'application/zip', map_zip(TRIP[int(m[1])])
    return 404, 'text/plain', b'not found'


# ---------- HTTP ----------
class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_GET(self): self.route('GET')
    def do_POST(self): self.route('POST')

    def route(self, method):
        u = urlsplit(self.path); q = {k: v[-1] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        self.body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        try:
            with LOCK:
                if u.path.startswith('/api/'): status, ctype, data = self.api(method, u.path[5:].strip('/').lower(), q)
                elif u.path.startswith('/oauth/'): status, ctype, data = oauth(self, u.path[7:], q)
                elif u.path.startswith('/img/'): status, ctype, data = image_host(self, u.path[5:], q)
                else: status, ctype, data = 404, 'text/plain', b'not found'
        except (Err, ValueError) as e:
            e = e if isinstance(e, Err) else Err(400, f'Neplatný parametr: {e}')
            status, ctype, data = e.code, 'application/json; charset=utf-8', json.dumps(e.body, ensure_ascii=False).encode()
        except Exception as e:  # a fault here answers 500, which the app's ErrorInterceptor turns into ApiServerException
            self.log_error('%r', e); status, ctype, data = 500, 'text/plain', repr(e).encode()
        self.send_response(status)
        if status == 302: self.send_header('Location', ctype); ctype = 'text/plain'  # oauth() hands the target in place of the type
        self.send_header('Content-Type', ctype); self.send_header('Content-Length', str(len(data)))
        self.end_headers(); self.wfile.write(data)

    def api(self, method, path, q):
        fn = API.get((method, path))
        if not fn: return (405 if any(p == path for _, p in API) else 404), 'text/plain', b'no such endpoint'
        try: b = json.loads(self.body) if self.body and 'json' in self.headers.get('Content-Type', '') else {}
        except ValueError: raise Err(400, 'Neplatný JSON.')
        r = fn(self, q, b)
        return 200, 'application/json; charset=utf-8', b'' if r is None else json.dumps(r, ensure_ascii=False).encode()


PORT = int(os.environ.get('BACKEND_PORT', '8089'))
if __name__ == '__main__':
    srv = ThreadingHTTPServer(('127.0.0.1', PORT), Handler); srv.daemon_threads = True
    print(f'backend stand-in on http://127.0.0.1:{PORT}/ (api/, oauth/, img/)', flush=True)
    srv.serve_forever()
