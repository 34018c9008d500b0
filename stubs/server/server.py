#!/usr/bin/env python3
"""Stand-in for the cup's server, which can't be had here.

A small working replacement of the two things the app calls under ServiceGenerator.API_BASE_URL:
form POSTs to app_call.php (told apart by "func") answered as JSON, and the tournament XML feed
(xml_feed.php?event=...). Every reply is computed from the request and the files in data/; the
images named there are served from images/. What the app posts (users, admin posts, match posts)
is kept in memory for as long as the server runs and shows in later replies.

    python3 stubs/server/server.py [--port 8765]
"""
import argparse
import base64
import itertools
import json
import math
import os
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote_plus, urlparse
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, 'data')
IMAGES = os.path.join(HERE, 'images')
# The bundled English captions of the app are the server's English captions too.
ENGLISH_CAPTIONS = os.path.join(HERE, '..', '..', 'src', 'main', 'assets', 'resource_lang_en.json')

lock = threading.Lock()
ids = itertools.count(1000)
users = {}        # userid -> {"name", "soctype", "socid"}
posts = {}        # event -> admin posts added or deleted here: {"added": [...], "deleted": set()}
match_posts = {}  # (event, mno) -> social posts on a match
uploads = {}      # file name -> PNG bytes


def load(name, default=None):
    path = os.path.join(DATA, name)
    if not os.path.exists(path):
        return default
    with open(path, encoding='utf-8') as f:
        return json.load(f)


def event_record(event):
    return next((e for e in load('events.json') if e['eventid'] == event), None)


def event_data(event):
    return load('event_%s.json' % event, {})


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


class Cup:
    """The tournament of one event: its teams, games and what follows from them."""

    def __init__(self, event):
        self.event = event
        self.data = event_data(event)
        self.teams = {t['team_id']: t for t in self.data.get('teams', [])}
        self.groups = self.data.get('groups', [])
        self.games = [self.game(g) for g in self.data.get('games', [])]

    def game(self, game):
        game = dict(game)
        # The feed's parser routes a game's goals and end of match by flags that only their own
        # end tags clear, so a game not played yet still sends them, blank.
        for field in ('team1_goals', 'team2_goals', 'endofmatch'):
            game.setdefault(field, ' ')
        game['team1_name'] = self.teams[game['team1_id']]['team_name']
        game['team2_name'] = self.teams[game['team2_id']]['team_name']
        group = next((g for g in self.groups if g['group_id'] == game.get('round_id')), None)
        if group:
            game.setdefault('round_name', group['group_name'])
        live = self.data.get('live', {}).get(game['game_nbr'], [])
        game['live_exist'] = '1' if live else '0'
        game['live_status'] = '9' if game['game_nbr'] in self.data.get('live_now', []) else ('1' if live else '0')
        game['post_exist'] = '1' if match_posts.get((self.event, game['game_nbr'])) else '0'
        return game

    @staticmethod
    def played(game):
        return game['team1_goals'].strip() != '' and game['team2_goals'].strip() != ''

    def standings(self, group):
        rows = {t: dict(played=0, won=0, draw=0, lost=0, pgoals=0, mgoals=0, points=0) for t in group['teams']}
        for game in self.games:
            if game.get('round_id') != group['group_id'] or not self.played(game):
                continue
            for me, other, mine, theirs in ((game['team1_id'], game['team2_id'], 'team1_goals', 'team2_goals'),
                                            (game['team2_id'], game['team1_id'], 'team2_goals', 'team1_goals')):
                row = rows[me]
                plus, minus = int(game[mine]), int(game[theirs])
                row['played'] += 1
                row['pgoals'] += plus
                row['mgoals'] += minus
                result = 'won' if plus > minus else 'draw' if plus == minus else 'lost'
                row[result] += 1
                row['points'] += {'won': 3, 'draw': 1, 'lost': 0}[result]
        order = sorted(rows, key=lambda t: (-rows[t]['points'], -(rows[t]['pgoals'] - rows[t]['mgoals']),
                                            -rows[t]['pgoals'], self.teams[t]['team_name']))
        for pos, team in enumerate(order, 1):
            rows[team]['pos'] = pos
        return [(team, rows[team]) for team in order]

    def winners(self):
        for game in self.games:
            if game.get('final') and self.played(game) and game['endofmatch'].strip():
                one, two = int(game['team1_goals']), int(game['team2_goals'])
                if one != two:
                    yield game, game['team1_name'] if one > two else game['team2_name']

    def feed(self):
        """The XML feed, its values URL-encoded and no element left empty."""
        out = ['<?xml version="1.0" encoding="UTF-8"?><root>']

        def record(tag, fields, values):
            out.append('<%s>' % tag)
            for field in fields:
                value = values.get(field)
                if value not in (None, ''):
                    out.append('<%s>%s</%s>' % (field, escape(quote_plus(str(value))), field))
            out.append('</%s>' % tag)

        out.append('<event_classes>')
        for c in self.data.get('classes', []):
            record('class', ('class_id', 'classname'), c)
        out.append('</event_classes><arenas>')
        for a in self.data.get('arenas', []):
            record('arena', ('arena_id', 'arena_name'), a)
        out.append('</arenas><pitches>')
        for p in self.data.get('pitches', []):
            record('pitch', ('pitch_id', 'pitch_name', 'arena_id'), p)
        out.append('</pitches>')
        for date in sorted({g['date'] for g in self.games}):
            record('dates', ('date',), {'date': date})
        out.append('<teams>')
        for t in self.teams.values():
            record('team', ('team_id', 'team_name', 'team_class', 'team_club', 'team_country', 'team_shirt',
                            'team_logo', 'team_dev_nbr'), t)
        out.append('</teams><po_classes>')
        for p in self.data.get('po_classes', []):
            record('po_class', ('po_id', 'qual_games', 'a_po', 'b_po', 'c_po', 'd_po', 'endpos_games'), p)
        out.append('</po_classes><groups>')
        for class_id in dict.fromkeys(g['class_id'] for g in self.groups):
            out.append('<group_class><id>%s</id>' % quote_plus(class_id))
            for group in (g for g in self.groups if g['class_id'] == class_id):
                out.append('<group>')
                for field, key in (('group_id', 'group_id'), ('group_name', 'group_name'), ('group_po', 'group_po'),
                                   ('group_class_id', 'class_id'), ('group_showtable', 'group_showtable'),
                                   ('group_double', 'group_double')):
                    out.append('<%s>%s</%s>' % (field, escape(quote_plus(group[key])), field))
                out.append('<group_teams>')
                for team, row in self.standings(group):
                    deviation = group.get('deviations', {}).get(team, {})
                    values = {'group_id': group['group_id'], 'group_class_id': class_id, 'group_team_id': team,
                              'group_team_name': self.teams[team]['team_name'],
                              'group_dev_nbr': deviation.get('nbr'), 'group_dev_severity': deviation.get('severity')}
                    values.update(('group_' + k, v) for k, v in row.items())
                    record('group_team', ('group_id', 'group_class_id', 'group_team_id', 'group_team_name', 'group_pos',
                                          'group_played', 'group_won', 'group_draw', 'group_lost', 'group_pgoals',
                                          'group_mgoals', 'group_points', 'group_dev_nbr', 'group_dev_severity'), values)
                out.append('</group_teams></group>')
            out.append('</group_class>')
        out.append('</groups><games>')
        for g in self.games:
            record('game', ('game_nbr', 'class', 'round', 'round_id', 'round_name', 'po', 'date', 'time_start',
                            'time_end', 'pitch_id', 'team1_id', 'team1_name', 'team2_id', 'team2_name', 'team1_goals',
                            'team2_goals', 'endofmatch', 'live_exist', 'live_status', 'post_exist', 'game_dev_nbr'), g)
        out.append('</games><winners>')
        for game, winner in self.winners():
            values = dict(game, nav=game['final'], this_winner=winner, round=game['round_name'])
            record('winner', ('class', 'round', 'nav', 'team1_id', 'team1_name', 'team2_id', 'team2_name',
                              'team1_goals', 'team2_goals', 'endofmatch', 'this_winner'), values)
        out.append('</winners></root>')
        return ''.join(out)


def distance(lat1, lng1, lat2, lng2):
    """Metres between two points on the earth (haversine)."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return int(2 * 6371000 * math.asin(math.sqrt(a)))


class Api:
    """app_call.php: one method per func, each returning (status, data)."""
    FUNCS = ('captions', 'thisevent', 'languages', 'ads', 'news', 'menues', 'menu_info', 'social', 'sponsors', 'map',
             'players', 'deviation', 'login', 'post_login', 'all_posts', 'post_admin', 'del_post', 'live',
             'post_social', 'post_delete', 'team_notification', 'gps', 'events')

    def __init__(self, form, base):
        self.form = form
        self.base = base
        self.event = form.get('event', '')

    def image(self, name):
        return self.base + 'images/' + name if name else ''

    def captions(self):
        lang = self.form.get('lang', 'ENG')
        if lang == 'ENG':
            with open(ENGLISH_CAPTIONS, encoding='utf-8') as f:
                captions = [{'id': c['id'], 'caption': c['en']} for c in json.load(f)]
        else:
            captions = load('captions.json', {}).get(lang)
        return (0, {lang: captions}) if captions else (1, {})

    def thisevent(self):
        record = event_record(self.event)
        if record is None:
            return 1, []
        cup, data = Cup(self.event), event_data(self.event)
        record = {k: v for k, v in record.items() if k not in ('admin_code', 'lat', 'lng', 'city', 'url', 'use_native')}
        record.update(toplogo=self.image(record.get('toplogo')), number_teams=str(len(cup.teams)),
                      number_games=str(len(cup.games)), unread_news_count=str(len(self.news()[1])),
                      unread_info_count=str(len(data.get('pages', []))))
        return 0, [record]

    def languages(self):
        return 0, load('languages.json')

    def ads(self):
        return 0, [dict(a, adv_logo=self.image(a['adv_logo'])) for a in event_data(self.event).get('ads', [])]

    def news(self):
        lang = self.form.get('lang', 'ENG')
        news = event_data(self.event).get('news', [])
        chosen = [n for n in news if n['lang'] == lang] or [n for n in news if n['lang'] == 'ENG']
        return 0, [dict(n, newsimage=self.image(n.get('newsimage'))) for n in chosen]

    def menues(self):
        return 0, event_data(self.event).get('menus', [])

    def menu_info(self):
        pages = event_data(self.event).get('pages', [])
        return 0, [dict(p, infoimage=self.image(p.get('infoimage'))) for p in pages if p['menuid'] == self.form.get('menuid')]

    def social(self):
        return 0, [s for s in event_data(self.event).get('social', []) if s['url']]

    def sponsors(self):
        return 0, [dict(s, sponsorimage=self.image(s['sponsorimage'])) for s in event_data(self.event).get('sponsors', [])]

    def map(self):
        if not event_data(self.event).get('arenas'):
            return 1, []
        return 0, [{'iframe_url': self.base + 'map.php?event=' + self.event}]

    def players(self):
        cup = Cup(self.event)
        game = next((g for g in cup.games if g['game_nbr'] == self.form.get('mno')), None)
        if game is None:
            return 1, []
        squads = cup.data.get('players', {})
        return 0, [{'playername': p[0], 'playernbr': p[1], 'is_coach': p[2] if len(p) > 2 else '0', 'ht_or_at': side}
                   for side, team in (('HT', game['team1_id']), ('AT', game['team2_id'])) for p in squads.get(team, [])]

    def deviation(self):
        message = event_data(self.event).get('deviations', {}).get(self.form.get('devid'))
        if message is None:
            return 1, {'error': 'No deviation ' + self.form.get('devid', '')}
        return 0, [{'devrecid': self.form['devid'], 'message': message}]

    def login(self):
        record = event_record(self.event)
        if record and self.form.get('code') == record['admin_code']:
            return 0, [{'granted': '1', 'msg': 'Welcome, admin of ' + record['eventname'] + '.'}]
        return 0, [{'granted': '0', 'msg': 'Wrong code.'}]

    def post_login(self):
        with lock:
            userid = next((u for u, v in users.items() if v['soctype'] == self.form.get('soctype')
                           and v['socid'] == self.form.get('userid') and v['soctype'] != 'guest'), None)
            if userid is None:
                userid = str(next(ids))
                users[userid] = {'name': self.form.get('name', 'Guest'), 'soctype': self.form.get('soctype', ''),
                                 'socid': self.form.get('userid', '')}
        return 0, [{'userid': userid}]

    def store_image(self):
        if self.form.get('type') != 'image' or not self.form.get('image'):
            return ''
        name = 'upload_%d.%s' % (next(ids), self.form.get('filetype') or 'png')
        uploads[name] = base64.b64decode(self.form['image'])
        return self.base + 'uploads/' + name

    def user_name(self):
        return users.get(self.form.get('userid'), {}).get('name', 'Guest')

    def admin_posts(self):
        state = posts.setdefault(self.event, {'added': [], 'deleted': set()})
        given = event_data(self.event).get('posts', [])
        return state, [p for p in state['added'] + given if p['message_id'] not in state['deleted']]

    def all_posts(self):
        with lock:
            listed = self.admin_posts()[1]
        return 0, sorted(listed, key=lambda p: (p['user_ts'], int(p['message_id'])), reverse=True)

    def post_admin(self):
        if not self.form.get('comment') and not self.form.get('image'):
            return 1, []
        with lock:
            state = self.admin_posts()[0]
            text = self.form.get('comment', '')
            if self.form.get('header'):
                text = self.form['header'] + '\n' + text
            state['added'].append({'message_id': str(next(ids)), 'is_admin': '1', 'user_name': self.user_name(),
                                   'user_ts': now(), 'user_comment': text, 'user_image': self.store_image()})
        return 0, []

    def del_post(self):
        with lock:
            state, listed = self.admin_posts()
            if not any(p['message_id'] == self.form.get('recid') for p in listed):
                return 1, []
            state['deleted'].add(self.form['recid'])
        return 0, []

    def live(self):
        mno = self.form.get('mno')
        feed = [dict(item, message_id='') for item in event_data(self.event).get('live', {}).get(mno, [])]
        with lock:
            feed += match_posts.get((self.event, mno), [])
        return 0, feed

    def post_social(self):
        if not self.form.get('comment') and not self.form.get('image'):
            return 1, []
        with lock:
            match_posts.setdefault((self.event, self.form.get('mno')), []).append(
                {'type': 'social', 'message_id': str(next(ids)), 'user_id': self.form.get('userid', ''),
                 'user_name': self.user_name(), 'user_comment': self.form.get('comment', ''),
                 'user_image': self.store_image(), 'user_ts': now()})
        return 0, []

    def post_delete(self):
        with lock:
            for listed in match_posts.values():
                for post in listed:
                    if post['message_id'] == self.form.get('message_id'):
                        listed.remove(post)
                        return 0, []
        return 1, []

    def team_notification(self):
        teams = [t for t in self.form.get('teams', '').split('|') if t]
        messages = []
        for game in Cup(self.event).games:
            team = next((t for t in teams if t in (game['team1_id'], game['team2_id'])), None)
            if team is None or not Cup.played(game):
                continue
            state = 'live' if game['live_status'] == '9' else game['endofmatch']
            messages.append({'msg': '%s %s-%s %s (%s)' % (game['team1_name'], game['team1_goals'], game['team2_goals'],
                                                          game['team2_name'], state),
                             'matchnbr': game['game_nbr'], 'teamid': team, 'date': game['date']})
        return 0, messages

    def nearby(self, record, here=None):
        keep = ('eventid', 'eventname', 'organizer', 'city', 'startdate', 'enddate', 'lat', 'lng', 'url', 'use_native')
        found = {k: record.get(k, '') for k in keep}
        found['distance'] = distance(here[0], here[1], float(record['lat']), float(record['lng'])) if here else 0
        return found

    def gps(self):
        try:
            here = [float(x) for x in self.form.get('lat_lng', '').split('|')]
        except ValueError:
            return 1, []
        found = [self.nearby(e, here) for e in load('events.json')]
        return 0, sorted(found, key=lambda e: e['distance'])

    def events(self):
        name = self.form.get('name', '').strip().lower()
        return 0, [self.nearby(e) for e in load('events.json') if name and name in e['eventname'].lower()]


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return 'http://%s/adm/' % self.headers.get('Host', '127.0.0.1')

    def reply(self, code, body, kind):
        body = body.encode('utf-8') if isinstance(body, str) else body
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        if urlparse(self.path).path != '/adm/app_call.php':
            return self.reply(404, 'not found', 'text/plain')
        length = int(self.headers.get('Content-Length', 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode('utf-8'), keep_blank_values=True).items()}
        api = Api(form, self.base())
        if form.get('func') not in Api.FUNCS:
            return self.reply(200, json.dumps({'status': 1, 'data': [], 'error': 'unknown func'}), 'application/json')
        status, data = getattr(api, form['func'])()
        body = {'status': status, 'data': data}
        if isinstance(data, dict) and 'error' in data:
            body = {'status': status, 'data': [], 'error': data['error']}
        self.reply(200, json.dumps(body, ensure_ascii=False), 'application/json; charset=utf-8')

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        name = os.path.basename(url.path)
        if url.path == '/adm/xml_feed.php' and event_record(query.get('event', '')):
            return self.reply(200, Cup(query['event']).feed(), 'text/xml; charset=utf-8')
        if url.path == '/adm/map.php' and event_record(query.get('event', '')):
            cup = Cup(query['event'])
            rows = ''.join('<li>%s: %s</li>' % (escape(a['arena_name']), ', '.join(
                escape(p['pitch_name']) for p in cup.data['pitches'] if p['arena_id'] == a['arena_id']))
                           for a in cup.data.get('arenas', []))
            return self.reply(200, '<html><body><h1>%s</h1><ul>%s</ul></body></html>' % (
                escape(event_record(query['event'])['eventname']), rows), 'text/html; charset=utf-8')
        if url.path.startswith('/adm/images/') and os.path.isfile(os.path.join(IMAGES, name)):
            with open(os.path.join(IMAGES, name), 'rb') as f:
                return self.reply(200, f.read(), 'image/png')
        if url.path.startswith('/adm/uploads/') and name in uploads:
            return self.reply(200, uploads[name], 'image/png')
        self.reply(404, 'not found', 'text/plain')

    def log_message(self, fmt, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--port', type=int, default=8765)
    args = parser.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('stub server on http://127.0.0.1:%d/adm/' % args.port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
