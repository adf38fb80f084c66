# Stand-in for the messenger server and the static-map renderer, which are not to be had here.
# Usage: python3 stubs/server.py PORT (serves on 127.0.0.1:PORT)
import math, struct, sys, zlib
from http.server import HTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit, parse_qsl

users = {}


def distance(lat1, lon1, lat2, lon2):
	p1, p2 = math.radians(lat1), math.radians(lat2)
	a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2
	return 2 * 6371 * math.asin(math.sqrt(a))


def png(width, height):
	rows = b''.join(b'\0' + b'\x88\xcc\xee' * width for _ in range(height))
	def chunk(kind, data):
		return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
		+ chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):

	def answer(self, body):
		self.send_response(200)
		self.send_header('Content-Length', str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def do_GET(self):
		url = urlsplit(self.path)
		query = dict(parse_qsl(url.query))
		if url.path == '/userCount':
			lat, lon = float(query['lat']), float(query['lon'])
			count = sum(1 for u in users.values() if distance(u['lat'], u['lon'], lat, lon) <= u['maxDistance'])
			self.answer(str(count).encode())
		elif url.path == '/maps/api/staticmap':
			width, height = map(int, query['size'].split('x'))
			self.answer(png(width, height))
		else:
			self.send_error(404)

	def do_POST(self):
		form = dict(parse_qsl(self.rfile.read(int(self.headers['Content-Length'])).decode()))
		if self.path == '/addUser':
			users[form['userId']] = {k: float(form[k]) for k in ('lat', 'lon', 'maxDistance')}
		elif self.path == '/addMessage':
			print('message', ' '.join('%s=%s' % item for item in sorted(form.items())), flush=True)
		else:
			return self.send_error(404)
		self.answer(b'ok')


HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
